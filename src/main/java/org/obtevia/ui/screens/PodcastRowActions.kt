/*
 * Draws the trailing control for one audio-enclosure row. It picks the control by comparing the
 * link ids in shared state holders with the row's own id. A row being prepared gets a 48 dp box
 * with a spinner, the playing row gets a pause button, and any other row gets a play button. The
 * caller passes in every state holder, so all rows read the same preparing and playing ids.
 */
package org.obtevia.ui.screens

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Pause
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

import org.obtevia.db.table.LinkTable
import org.obtevia.ui.AppState

@Composable
internal fun PodcastRowActions(
    row: LinkTable.AudioEnclosureRow,
    state: AppState,
    scope: CoroutineScope,
    preparingLinkId: MutableState<Long?>,
    progress: MutableState<Double?>,
    playingLinkId: MutableState<Long?>,
    positionMs: MutableState<Long>,
    durationMs: MutableState<Long>,
    rows: MutableState<List<LinkTable.AudioEnclosureRow>>,
): Unit {
  // The preparing id is checked before the playing id, so a row that matches both shows the
  // spinner.
  if (preparingLinkId.value == row.linkId) {
    val p: Double? = progress.value
    Box(modifier = Modifier.size(48.dp), contentAlignment = Alignment.Center) {
      // Determinate spinner once download progress is known, indeterminate before that
      if (p != null) {
        CircularProgressIndicator(progress = { p.toFloat() }, modifier = Modifier.size(24.dp), strokeWidth = 2.dp)
      } else {
        CircularProgressIndicator(modifier = Modifier.size(24.dp), strokeWidth = 2.dp)
      }
    }
  } else if (playingLinkId.value == row.linkId) {
    // Both buttons launch the same onPlayEpisodeClick in scope with every state holder; only the
    // icon and its description differ.
    IconButton(onClick = { scope.launch { onPlayEpisodeClick(row, state, playingLinkId, positionMs, durationMs, preparingLinkId, progress, rows) } }) { Icon(imageVector = Icons.Default.Pause, contentDescription = "Stop") }
  } else {
    IconButton(onClick = { scope.launch { onPlayEpisodeClick(row, state, playingLinkId, positionMs, durationMs, preparingLinkId, progress, rows) } }) { Icon(imageVector = Icons.Default.PlayArrow, contentDescription = "Play") }
  }
}
