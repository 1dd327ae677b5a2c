/*
 * Models catalog loading as exactly one of three cases: in progress, a loaded catalog, or a
 * failure carrying a message.
 */
package org.obtevia.ui.screens

import org.obtevia.curated.CuratedCatalog

internal sealed interface CatalogState {
    data object Loading : CatalogState
    data class Ready(val catalog: CuratedCatalog) : CatalogState
    data class Failed(val message: String) : CatalogState
}
