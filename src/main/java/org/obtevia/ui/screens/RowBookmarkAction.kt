/*
 * Has the same shape as CardBookmarkAction. It holds one entry row with its screen, view, grid and
 * list states and shared holders, and when invoked as a () -> Unit it passes them to
 * onEntryBookmark.
 */
package org.obtevia.ui.screens

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.runtime.MutableState

import kotlinx.coroutines.CoroutineScope

import org.obtevia.db.table.ConfTable
import org.obtevia.ui.AppState
import org.obtevia.ui.Screen
import org.obtevia.ui.entries.EntryRow

@Suppress("detekt:all")
internal class RowBookmarkAction(
    private val row: EntryRow,
    private val scope: CoroutineScope,
    private val state: AppState,
    private val screen: Screen.Entries,
    private val bookmarked: MutableState<Map<String, Boolean>>,
    private val entriesView: ConfTable.EntriesView,
    private val gridState: LazyGridState,
    private val listState: LazyListState,
    private val rows: MutableState<List<EntryRow>>,
) : () -> Unit {
    override fun invoke() {
        // Argument order differs from the constructor: the row is passed last, after the rows
        // holder.
        onEntryBookmark(scope, state, screen, bookmarked, entriesView, gridState, listState, rows, row)
    }
}
