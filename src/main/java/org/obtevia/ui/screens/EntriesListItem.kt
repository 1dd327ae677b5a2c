/*
 * Draws one row of the entries list from an index, mirroring the grid cell but with list-specific
 * pieces. It looks up the row, builds its subtitle from the settings, and derives the unread and
 * bookmarked flags from the current list. It wraps the card in SwipeableEntry with a mark-read
 * primary action and a bookmark secondary action. It is built once with the shared state and
 * invoked per index from a lazy list item scope.
 */
package org.obtevia.ui.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import kotlinx.coroutines.CoroutineScope
import org.obtevia.db.table.ConfTable
import org.obtevia.ui.AppState
import org.obtevia.ui.EntriesList
import org.obtevia.ui.Screen
import org.obtevia.ui.entries.EntryRow
import org.obtevia.ui.entries.entrySubtitle

internal class EntriesListItem(
    private val items: List<EntryRow>,
    private val state: AppState,
    private val swipesEnabled: Boolean,
    private val screen: Screen.Entries,
    private val coroutineScope: CoroutineScope,
    private val entriesView: ConfTable.EntriesView,
    private val gridState: LazyGridState,
    private val listState: LazyListState,
    private val rows: MutableState<List<EntryRow>>,
    private val refreshKey: MutableState<Int>,
    private val bookmarked: MutableState<Map<String, Boolean>>
) {
    @Composable
    operator fun invoke(itemScope: LazyItemScope, i: Int) {
        // An out-of-range i throws, so the list's item count must equal items.size.
        val row = items[i]
        // This is recomputed on every recomposition, so it tracks the current author-name and
        // language settings.
        val subtitle = entrySubtitle(row, state.conf.showAuthorName, state.conf.language)
        val isUnread = screen.list is EntriesList.Unread
        // For Unread both flags are true, for Bookmarked only this one is true, and for other
        // lists both are false.
        val isUnreadOrBookmarked = screen.list is EntriesList.Unread || screen.list is EntriesList.Bookmarked
        // Swipe actions are kept across recompositions until the row or the view state changes
        val primaryAction =
            remember(coroutineScope, state, screen, entriesView, gridState, listState, row) {
                // The three state holders are not remember keys, so a kept action holds the state
                // objects it was first built with.
                RowMarkReadAction(
                    row,
                    coroutineScope,
                    state,
                    screen,
                    entriesView,
                    gridState,
                    listState,
                    rows,
                    refreshKey
                )
            }
        // This shares the primary action's keys, so both actions are replaced together when the
        // row or view state changes.
        val secondaryAction =
            remember(coroutineScope, state, screen, entriesView, gridState, listState, row) {
                RowBookmarkAction(row, coroutineScope, state, screen, bookmarked, entriesView, gridState, listState, rows)
            }
        // The content calls EntryCardLambda with the same arguments the grid cell gets and then
        // invokes its result.
        SwipeableEntry(
            swipesEnabled,
            isUnread,
            isUnreadOrBookmarked,
            primaryAction,
            secondaryAction,
            with(itemScope) { Modifier.animateItem() },
            { EntryCardLambda(
                row,
                subtitle,
                coroutineScope,
                state,
                screen,
                entriesView,
                gridState,
                listState,
                swipesEnabled,
                bookmarked,
                rows,
                refreshKey
            )() }
        )
    }
}
