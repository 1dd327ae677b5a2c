/*
 * Renders one podcast enclosure row of a lazy list as a Material list item followed by an inset
 * divider. The class is built once with the row list and the shared mutable playback states, and
 * each invoke picks a row by index and hands those same states to the trailing actions, so all
 * rows share one playback state.
 */
package org.obtevia.ui.screens

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.ListItem
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.CoroutineScope
import org.obtevia.db.table.LinkTable
import org.obtevia.ui.AppState

class PodcastsItemContent(
    private val items: List<LinkTable.AudioEnclosureRow>,
    private val state: AppState,
    private val scope: CoroutineScope,
    private val preparingLinkId: MutableState<Long?>,
    private val progress: MutableState<Double?>,
    private val playingLinkId: MutableState<Long?>,
    private val positionMs: MutableState<Long>,
    private val durationMs: MutableState<Long>,
    private val rows: MutableState<List<LinkTable.AudioEnclosureRow>>) {
    @Composable
    fun invoke(
        itemScope: LazyItemScope,
        index: Int
    ) {
        // The index must fall within items; an out-of-range index throws
        // IndexOutOfBoundsException.
        val row = items[index]
        // Keyed on state and row, so the click lambda is rebuilt only when either changes, not on
        // every recomposition.
        val onRowClick = remember(state, row) {
            rowClickAction(state, row)
        }
        ListItem(
            headlineContent = @Composable {
                rowHeadline(row)
            },
            supportingContent = @Composable {
                rowSupporting(row, state)
            },
            leadingContent = @Composable {
                rowLeading()
            },
            trailingContent = @Composable {
                PodcastRowActions(row, state, scope, preparingLinkId, progress, playingLinkId, positionMs,
                    durationMs, rows)
            },
            modifier = Modifier.clickable(
                onClick = onRowClick
            )
        )
        // The divider starts 56 dp from the start edge instead of spanning the full width.
        HorizontalDivider(modifier = Modifier.padding(
            start = 56.dp
        ))
    }
}
