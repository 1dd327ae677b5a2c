/*
 * Packages a bookmark request for one entry row as a no-argument callback; EntryGridItem builds
 * one of these for its bookmark action.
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
 * Constructor and body match BookmarkAction, and the object keeps the row and holders it was built
 * with for its whole life.
 */
internal class BookmarkSwipeAction(private val row: EntryRow, private val scope: CoroutineScope, private val state: AppState, private val screen: Screen.Entries, private val bookmarked: MutableState<Map<String, Boolean>>, private val entriesView: ConfTable.EntriesView, private val gridState: LazyGridState, private val listState: LazyListState, private val rows: MutableState<List<EntryRow>>) : () -> Unit {
    /**
     * Forwards every captured value to onEntryBookmark, with the row last.
     */
    override fun invoke() = onEntryBookmark(scope, state, screen, bookmarked, entriesView, gridState, listState, rows, row)
}
