/*
 * Renders one entry card in Compose. It reads the row's bookmark flag from a shared map, remembers
 * three action objects for click, bookmark and mark-read, and hands them to EntryListCard. The
 * bookmarked map, row list and refresh key are MutableState holders shared with those actions.
 * Reading bookmarked.value here makes the card recompose when that map is replaced.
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

@Suppress("detekt:all")
internal class EntryCardLambda(
    private val row: EntryRow,
    private val subtitle: String?,
    private val scope: CoroutineScope,
    private val state: AppState,
    private val screen: Screen.Entries,
    private val entriesView: ConfTable.EntriesView,
    private val gridState: LazyGridState,
    private val listState: LazyListState,
    private val swipesEnabled: Boolean,
    private val bookmarked: MutableState<Map<String, Boolean>>,
    private val rows: MutableState<List<EntryRow>>,
    private val refreshKey: MutableState<Int>,
) {
    // Renders one entry card with remembered click, bookmark and mark-read callbacks.
    @Composable
    operator fun invoke() {
        // A missing id and a stored false both give false; only a stored true marks the card as
        // bookmarked.
        val isBookmarked = bookmarked.value[row.id] == true
        val onClick = remember(scope, state, row) { CardClickAction(row, scope, state) }
        // Neither bookmarked nor rows is a remember key. A different holder passed later is not
        // seen until one of the listed keys changes.
        val onBookmark = remember(scope, state, screen, entriesView, gridState, listState, row) {
            CardBookmarkAction(row, scope, state, screen, bookmarked, entriesView, gridState, listState, rows)
        }
        val onMarkRead = remember(scope, state, screen, entriesView, gridState, listState, row) {
            CardMarkReadAction(row, scope, state, screen, entriesView, gridState, listState, rows, refreshKey)
        }
        EntryListCard(
            row,
            subtitle,
            isBookmarked,
            onClick,
            onBookmark,
            onMarkRead,
            !swipesEnabled,
            screen.list !is EntriesList.Bookmarked,
        )
    }
}
