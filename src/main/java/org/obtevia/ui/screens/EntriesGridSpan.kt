/*
 * Adapts a row-based span function to the grid's index-based span callback by passing the scope
 * and items[index] through.
 */
package org.obtevia.ui.screens

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope
import org.obtevia.ui.entries.EntryRow

internal class EntriesGridSpan(
    private val span: (LazyGridItemSpanScope, EntryRow) -> GridItemSpan,
    private val items: List<EntryRow>
) : (LazyGridItemSpanScope, Int) -> GridItemSpan by { itemScope, index ->
    span(itemScope, items[index])
}
