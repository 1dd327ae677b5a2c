/*
 * Packages a bookmark request for one entry row as a no-argument callback that UI code can pass
 * wherever a () -> Unit is expected.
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

/**
 * Captures the row and the shared state holders once, at construction, and every later call reuses
 * those same references.
 */
internal class BookmarkAction(private val row: EntryRow, private val scope: CoroutineScope, private val state: AppState, private val screen: Screen.Entries, private val bookmarked: MutableState<Map<String, Boolean>>, private val entriesView: ConfTable.EntriesView, private val gridState: LazyGridState, private val listState: LazyListState, private val rows: MutableState<List<EntryRow>>) : () -> Unit {
    /**
     * Hands the row to onEntryBookmark as the last argument, after the captured context.
     */
    override fun invoke() = onEntryBookmark(scope, state, screen, bookmarked, entriesView, gridState, listState, rows, row)
}
