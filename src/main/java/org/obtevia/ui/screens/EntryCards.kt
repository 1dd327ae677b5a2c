package org.obtevia.ui.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Card
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import kotlin.math.abs
import kotlin.math.roundToInt
import kotlinx.coroutines.Job
import org.jetbrains.compose.resources.stringResource
import org.obtevia.platform.proxiedUrl
import org.obtevia.ui.RetryingAsyncImage
import org.obtevia.ui.entries.EntryRow
import org.obtevia.ui.resources.Res
import org.obtevia.ui.resources.bookmark
import org.obtevia.ui.resources.mark_as_read
import org.obtevia.ui.resources.remove_bookmark

/** A list row: text on the left, the preview image on the right. */
@Composable
internal fun EntryListCard(
    row: EntryRow,
    subtitle: String?,
    bookmarked: Boolean,
    onClick: () -> Unit,
    onBookmark: () -> Unit,
    onMarkRead: () -> Unit,
    showActions: Boolean,
    showMarkRead: Boolean,
) {
    Card(onClick, Modifier.fillMaxWidth().padding(horizontal = 12.dp, vertical = 6.dp)) {
        Row(Modifier.padding(16.dp)) {
            Column(Modifier.weight(1f)) {
                EntryCardText(row, subtitle)
                if (showActions) EntryCardActions(bookmarked, onBookmark, onMarkRead, showMarkRead && !row.isRead)
            }
            previewImage(row)?.let { RetryingAsyncImage(it, null, previewScale(row), Modifier.padding(start = 16.dp).size(96.dp).clip(MaterialTheme.shapes.small)) }
        }
    }
}

/** A grid cell: the preview image above the text. */
@Composable
internal fun EntryGridCard(
    row: EntryRow,
    subtitle: String,
    bookmarked: Boolean,
    onClick: () -> Unit,
    onBookmark: () -> Unit,
    onMarkRead: () -> Unit,
    showActions: Boolean,
    showMarkRead: Boolean,
) {
    Card(onClick, Modifier.fillMaxWidth()) {
        previewImage(row)?.let { RetryingAsyncImage(it, null, previewScale(row), Modifier.fillMaxWidth().aspectRatio(16f / 9f)) }
        Column(Modifier.padding(16.dp)) {
            EntryCardText(row, subtitle)
            if (showActions) EntryCardActions(bookmarked, onBookmark, onMarkRead, showMarkRead && !row.isRead)
        }
    }
}

private fun previewImage(row: EntryRow): String? = row.openGraphImageUrl?.takeIf { row.showPreviewImage }?.let(::proxiedUrl)

private fun previewScale(row: EntryRow) = if (row.cropPreviewImages) ContentScale.Crop else ContentScale.Fit

@Composable
private fun EntryCardText(row: EntryRow, subtitle: String?) {
    // A read entry is drawn dimmed.
    val colour = if (row.isRead) MaterialTheme.colorScheme.onSurfaceVariant else MaterialTheme.colorScheme.onSurface
    Text(row.title, style = MaterialTheme.typography.titleMedium, color = colour, maxLines = 3, overflow = TextOverflow.Ellipsis)
    subtitle?.let { Text(it, style = MaterialTheme.typography.bodySmall, color = MaterialTheme.colorScheme.onSurfaceVariant) }
    if (row.showPreviewText && row.descriptionPreview.isNotBlank()) {
        Text(
            row.descriptionPreview,
            Modifier.padding(top = 8.dp),
            style = MaterialTheme.typography.bodyMedium,
            color = colour,
            maxLines = 3,
            overflow = TextOverflow.Ellipsis,
        )
    }
}

@Composable
private fun EntryCardActions(bookmarked: Boolean, onBookmark: () -> Unit, onMarkRead: () -> Unit, showMarkRead: Boolean) {
    Row {
        if (showMarkRead) TextButton(onMarkRead) { Text(stringResource(Res.string.mark_as_read)) }
        TextButton(onBookmark) { Text(stringResource(if (bookmarked) Res.string.remove_bookmark else Res.string.bookmark)) }
    }
}

/**
 * A row that a horizontal swipe acts on: to the right it toggles the bookmark, to the left it marks
 * the entry read. Disabled, it is only its content.
 */
@Composable
internal fun SwipeableEntry(
    enabled: Boolean,
    markReadRemoves: Boolean,
    bookmarkRemoves: Boolean,
    onMarkRead: () -> Unit,
    onToggleBookmark: () -> Unit,
    modifier: Modifier,
    content: @Composable () -> Unit,
) {
    if (!enabled) return Box(modifier) { content() }
    val scope = rememberCoroutineScope()
    val offset = remember { mutableFloatStateOf(0f) }
    val widthPx = remember { mutableStateOf(0f) }
    val settleJob = remember { mutableStateOf<Job?>(null) }
    val currentOnToggleBookmark = rememberUpdatedState(onToggleBookmark)
    val currentOnMarkRead = rememberUpdatedState(onMarkRead)
    val currentBookmarkRemoves = rememberUpdatedState(bookmarkRemoves)
    val currentMarkReadRemoves = rememberUpdatedState(markReadRemoves)
    Box(
        modifier.onSizeChanged { widthPx.value = it.width.toFloat() }.pointerInput(Unit) {
            awaitEachGesture {
                awaitSwipeGesture(
                    scope, settleJob, widthPx, offset,
                    currentOnToggleBookmark, currentOnMarkRead, currentBookmarkRemoves, currentMarkReadRemoves,
                )
            }
        },
    ) {
        // What the swipe uncovers: the bookmark colour to the right, the read colour to the left.
        val colours = MaterialTheme.colorScheme
        Box(Modifier.matchParentSize().background(if (offset.floatValue > 0) colours.tertiaryContainer else colours.secondaryContainer))
        Box(Modifier.offset { IntOffset(offset.floatValue.roundToInt(), 0) }) { content() }
    }
}

/** How a released swipe ends: [commit] runs the action, [bookmark] (a swipe to the right) or mark read. */
internal data class SwipeRelease(val commit: Boolean, val bookmark: Boolean)

/** A swipe past this share of the row's width commits when released slowly. */
private const val CommitFraction = 0.4f

/** A release at least this fast decides by its direction alone. */
internal val SwipeEscapeVelocity = 400.dp

/**
 * A fast, mostly horizontal release commits when it goes the way the row moved and cancels when it
 * goes back; a slower one commits past [CommitFraction] of the width.
 */
internal fun resolveSwipeRelease(
    offset: Float,
    velocityX: Float,
    velocityY: Float,
    widthPx: Float,
    escapeVelocityPx: Float,
): SwipeRelease {
    val fling = abs(velocityX) >= escapeVelocityPx && abs(velocityX) > abs(velocityY)
    val commit = offset != 0f && if (fling) velocityX * offset > 0 else abs(offset) >= widthPx * CommitFraction
    return SwipeRelease(commit, bookmark = offset > 0)
}
