/*
 * Wraps loadCuratedCatalog as a suspend function object that returns whatever catalog that call
 * produces.
 */
package org.obtevia.ui

import org.obtevia.curated.CuratedCatalog
import org.obtevia.ui.curated.loadCuratedCatalog

internal class CuratedCatalogLoader : suspend () -> CuratedCatalog {
    override suspend fun invoke(): CuratedCatalog =
        loadCuratedCatalog()
}
