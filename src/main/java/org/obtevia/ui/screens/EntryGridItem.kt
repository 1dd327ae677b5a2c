/*
 * Renders one entry as a grid card and builds its open, bookmark and mark-read callbacks. Each
 * callback is cached with remember, so EntryGridCard gets the same object until one of that
 * callback's listed keys changes.
 */
package org.obtevia.ui.screens

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import kotlinx.coroutines.CoroutineScope
import org.obtevia.db.table.ConfTable
import org.obtevia.ui.AppState
import org.obtevia.ui.EntriesList
import org.obtevia.ui.Screen
import org.obtevia.ui.entries.EntryRow

@Composable
@Suppress("LongParameterList")
internal fun EntryGridItem(row: EntryRow, subtitle: String, scope: CoroutineScope, state: AppState, screen: Screen.Entries, entriesView: ConfTable.EntriesView, gridState: LazyGridState, listState: LazyListState, swipesEnabled: Boolean, bookmarked: MutableState<Map<String, Boolean>>, rows: MutableState<List<EntryRow>>, refreshKey: MutableState<Int>) {
    // A row missing from the map reads as null, so it counts as not bookmarked. For example, with
    // {"a" to true} and row id "b", the result is false.
    val isBookmarked = bookmarked.value[row.id] == true
    val onClick = remember(scope, state, row) { OpenEntryAction(row, scope, state) }
    // The bookmarked and rows holders are not keys, so the cached action keeps the holders from
    // its first build.
    val onBookmark = remember(scope, state, screen, entriesView, gridState, listState, row) { BookmarkSwipeAction(row, scope, state, screen, bookmarked, entriesView, gridState, listState, rows) }
    val onMarkRead = remember(scope, state, screen, entriesView, gridState, listState, row) { MarkReadSwipeAction(row, scope, state, screen, entriesView, gridState, listState, rows, refreshKey) }
    // The seventh argument is true when swipes are off, and the eighth is false only on the
    // Bookmarked list.
    EntryGridCard(row, subtitle, isBookmarked, onClick, onBookmark, onMarkRead, !swipesEnabled, screen.list !is EntriesList.Bookmarked)
}
