package org.obtevia.curated

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json

/** The bundled catalog of feed collections to follow. */
@Serializable
data class CuratedCatalog(val collections: List<CuratedCollection>) {
    fun collection(id: String): CuratedCollection? = collections.firstOrNull { it.id == id }
}

/** A collection's badge is its [flag] emoji when it has one, else its Material Symbols [symbol] glyph. */
@Serializable
data class CuratedCollection(
    val id: String,
    val name: String,
    val feeds: List<CuratedFeed>,
    val symbol: String? = null,
    val flag: String? = null,
)

@Serializable
data class CuratedFeed(val url: String, val title: String, val description: String = "")

/** Throws on a file that isn't a catalog. */
fun parseCuratedCatalog(json: String): CuratedCatalog = Json.decodeFromString(json)
