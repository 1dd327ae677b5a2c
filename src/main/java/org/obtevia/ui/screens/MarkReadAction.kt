/*
 * Packages a mark-read request for one entry row as a no-argument callback for UI code that takes
 * a () -> Unit.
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
 * Holds the row plus the row-list and refresh-counter holders it was built with, and later calls
 * reuse those references.
 */
internal class MarkReadAction(private val row: EntryRow, private val scope: CoroutineScope, private val state: AppState, private val screen: Screen.Entries, private val entriesView: ConfTable.EntriesView, private val gridState: LazyGridState, private val listState: LazyListState, private val rows: MutableState<List<EntryRow>>, private val refreshKey: MutableState<Int>) : () -> Unit {
    /**
     * Passes the row to onEntryMarkRead as the last argument.
     */
    override fun invoke() = onEntryMarkRead(scope, state, screen, entriesView, gridState, listState, rows, refreshKey, row)
}
