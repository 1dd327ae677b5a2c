package org.obtevia.ui.curated

import org.obtevia.curated.CuratedCatalog
import org.obtevia.curated.parseCuratedCatalog
import org.obtevia.ui.resources.Res

public suspend fun loadCuratedCatalog(): CuratedCatalog {
    // Bundled resource file holding the curated catalog as JSON.
    val bytes = Res.readBytes("files/curated_feeds.json")
    // decodeToString reads the bytes as UTF-8, and malformed sequences become replacement
    // characters instead of throwing.
    val json = bytes.decodeToString()
    return parseCuratedCatalog(json)
}
