package org.obtevia.curated

/** The bundled catalog of feed collections to follow. */
data class CuratedCatalog(val collections: List<CuratedCollection>) {
    fun collection(id: String): CuratedCollection? = collections.firstOrNull { it.id == id }
}

data class CuratedCollection(val id: String, val name: String, val feeds: List<CuratedFeed>)

data class CuratedFeed(val url: String, val title: String)

/** Placeholder until the curated-feeds issue lands. */
fun parseCuratedCatalog(json: String): CuratedCatalog = TODO("curated catalog: the curated-feeds issue")
