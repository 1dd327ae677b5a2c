/*
 * Lists the audio enclosures stored with entries and plays them, downloading an episode's file the
 * first time it is played. PodcastsScreen loads the rows once and keeps the playback state in
 * local state that it hands to the row content: the row being prepared, download progress, the
 * playing row, position and duration. onPlayEpisodeClick reads and writes those same states and
 * patches rows in place, so the list redraws without a reload. A click on a row opens its entry.
 */
package org.obtevia.ui.screens

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import org.obtevia.db.table.LinkTable.AudioEnclosureRow
import org.obtevia.ui.AppState
import org.obtevia.ui.Screen
import org.obtevia.ui.icons.MaterialSymbol
import org.obtevia.ui.icons.MaterialSymbols
import org.obtevia.ui.metaLine

/** The audio enclosures of the stored entries, to download and play; leaving the screen stops the playing one. */
@Composable
fun PodcastsScreen(state: AppState) {
    val scope = rememberCoroutineScope()
    // Loaded once when the screen enters; after that, rows change by copying single rows, not by
    // reloading.
    val rows = remember { mutableStateOf<List<AudioEnclosureRow>>(emptyList()) }
    val preparingLinkId = remember { mutableStateOf<Long?>(null) }
    // Reset to null at each download's start, then set from the download callback.
    val progress = remember { mutableStateOf<Double?>(null) }
    val playingLinkId = remember { mutableStateOf<Long?>(null) }
    val positionMs = remember { mutableStateOf(0L) }
    val durationMs = remember { mutableStateOf(0L) }
    LaunchedEffect(Unit) { rows.value = state.withDb { state.db.link.selectAudioEnclosures() } }
    DisposableEffect(Unit) { StopAudioOnDispose(state) }
    val items = rows.value
    val content = PodcastsItemContent(items, state, scope, preparingLinkId, progress, playingLinkId, positionMs, durationMs, rows)
    LazyColumn(Modifier.fillMaxSize()) {
        // Keys by linkId, so each row keeps its place and state while rows are replaced.
        items(items.size, key = IndexedItemKey({ _, row -> row.linkId }, items), contentType = IndexedItemContentType(items)) {
            content.invoke(this, it)
        }
    }
}

internal fun rowClickAction(state: AppState, row: AudioEnclosureRow): () -> Unit = { state.navigate(Screen.EntryDetail(row.entryId)) }

@Composable
internal fun rowHeadline(row: AudioEnclosureRow) = Text(row.entryTitle)

/** The feed, then how far it was played, or else the file's size; and the last download's error. */
@Composable
internal fun rowSupporting(row: AudioEnclosureRow, state: AppState) {
    Column {
        // Whole seconds become minutes and two-digit seconds, with no hours: 125 gives 2:05 and
        // 3725 gives 62:05.
        val played = row.playProgressSeconds?.let { "%d:%02d".format(it / 60, it % 60) }
        // Without play progress, the enclosure's length run through formatBytes is shown; with
        // neither value, metaLine gets null.
        Text(metaLine(row.feedTitle, played ?: row.length?.let(::formatBytes)))
        row.error?.let { Text(it, color = MaterialTheme.colorScheme.error) }
    }
}

@Composable
internal fun rowLeading() = MaterialSymbol(MaterialSymbols.Headphones, null)

/**
 * Stops the episode when it is the one playing. Otherwise downloads it first when it has no file yet,
 * storing where the file lies, then plays it until it ends or is stopped. A failure is shown on its row.
 */
internal suspend fun onPlayEpisodeClick(
    row: AudioEnclosureRow,
    state: AppState,
    playingLinkId: MutableState<Long?>,
    positionMs: MutableState<Long>,
    durationMs: MutableState<Long>,
    preparingLinkId: MutableState<Long?>,
    progress: MutableState<Double?>,
    rows: MutableState<List<AudioEnclosureRow>>,
) {
    // A second click on the playing row stops it and returns, without downloading or playing.
    if (playingLinkId.value == row.linkId) {
        state.platform.stopAudio()
        playingLinkId.value = null
        return
    }
    // Swaps the row with this linkId for a changed copy in a new list, so the state change redraws
    // it.
    fun update(change: (AudioEnclosureRow) -> AudioEnclosureRow) {
        rows.value = rows.value.map { if (it.linkId == row.linkId) change(it) else it }
    }
    try {
        var path = row.filePath
        if (path == null) {
            preparingLinkId.value = row.linkId
            // Cleared before the download, so no earlier episode's progress shows.
            progress.value = null
            path = try {
                state.platform.downloadFile(row.href) { progress.value = it }
            } finally {
                // Clears the preparing mark even when the download throws.
                preparingLinkId.value = null
            }
            // Runs before the row is patched; if it throws, the row gets no filePath and shows the
            // error instead.
            state.withDb { updatePlayProgress(state, row, path) }
            update { it.copy(filePath = path, error = null) }
        }
        playingLinkId.value = row.linkId
        state.platform.playAudio(path) { position, duration ->
            positionMs.value = position
            durationMs.value = duration
            // Milliseconds become whole seconds: 65400 ms is stored as 65.
            update { it.copy(playProgressSeconds = position / 1000) }
        }
    } catch (e: Exception) {
        update { it.copy(error = e.message ?: e.toString()) }
    } finally {
        // Clears the playing mark only if it still names this row, so an episode started meanwhile
        // stays marked.
        if (playingLinkId.value == row.linkId) playingLinkId.value = null
    }
}
