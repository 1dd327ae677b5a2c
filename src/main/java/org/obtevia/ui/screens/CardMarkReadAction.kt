/*
 * Wraps a mark-read request for one entry row as a no-argument function. It holds the scope,
 * screen, view, grid and list states, rows holder and refresh key that onEntryMarkRead takes.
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
internal class CardMarkReadAction(
    private val row: EntryRow,
    private val scope: CoroutineScope,
    private val state: AppState,
    private val screen: Screen.Entries,
    private val entriesView: ConfTable.EntriesView,
    private val gridState: LazyGridState,
    private val listState: LazyListState,
    private val rows: MutableState<List<EntryRow>>,
    private val refreshKey: MutableState<Int>,
) : () -> Unit {
    override fun invoke() {
        // Passes the holders it captured, so a remembered instance keeps using them until it is
        // rebuilt.
        onEntryMarkRead(scope, state, screen, entriesView, gridState, listState, rows, refreshKey, row)
    }
}
