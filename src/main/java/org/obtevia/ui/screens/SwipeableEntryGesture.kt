/*
 * Tracks a single pointer and turns a horizontal drag into a swipe offset, clamped to plus or
 * minus the container width. Nothing is consumed until the total movement passes touch slop and is
 * mostly horizontal, so a vertical drag stays with the parent scroll. Once the drag is claimed,
 * any running settle job is cancelled and each move adds directly to the shared offset. On
 * release, the offset and velocity go to resolveSwipeRelease, and the result is animated in a new
 * coroutine whose job is kept in settleJob.
 */
package org.obtevia.ui.screens

import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import androidx.compose.ui.input.pointer.changedToUpIgnoreConsumed
import androidx.compose.ui.input.pointer.positionChange
import androidx.compose.ui.input.pointer.util.addPointerInputChange
import androidx.compose.ui.input.pointer.util.VelocityTracker
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlin.math.abs

/**
 * Разбор жеста одним указателем. Пока жест ещё не признан горизонтальным, изменения не
 * потребляются, и вертикальный скролл остаётся родительским.
 *
 * Завершение идёт через [resolveSwipeRelease]; результат доводится в отдельной корутине в [scope],
 * задание которой хранится в [settleJob].
 */
internal suspend fun AwaitPointerEventScope.awaitSwipeGesture(
    scope: CoroutineScope,
    settleJob: MutableState<Job?>,
    widthPx: MutableState<Float>,
    offset: MutableFloatState,
    currentOnToggleBookmark: State<() -> Unit>,
    currentOnMarkRead: State<() -> Unit>,
    currentBookmarkRemoves: State<Boolean>,
    currentMarkReadRemoves: State<Boolean>,
) {
    // With requireUnconsumed = false, the gesture can start even if a child has already consumed
    // the down event.
    val down = awaitFirstDown(requireUnconsumed = false)
    val touchSlop = viewConfiguration.touchSlop
    val escapeVelocity = SwipeEscapeVelocity.toPx()
    // Adding the down event to the tracker makes the release velocity cover the whole gesture.
    val tracker = VelocityTracker().apply { addPointerInputChange(down) }
    var drag = Offset.Zero
    var claimed = false

    while (true) {
        val event = awaitPointerEvent()
        // If the pointer disappears or another handler consumes it, the loop ends, but a claimed
        // swipe still settles below.
        val change = event.changes.firstOrNull { it.id == down.id } ?: break
        if (change.isConsumed) break
        tracker.addPointerInputChange(change)
        if (change.changedToUpIgnoreConsumed()) {
            // The up event is consumed only for a claimed swipe, so an unclaimed tap is left for
            // other handlers.
            if (claimed) change.consume()
            break
        }

        val movement = change.positionChange()
        if (claimed) {
            change.consume()
            offset.floatValue = (offset.floatValue + movement.x).coerceIn(-widthPx.value, widthPx.value)
            continue
        }

        // The drag sums movement from the down point; with a slop of 8, moves of (6,2) and (5,3)
        // give (11,5), which claims the gesture.
        drag += movement
        val horizontal = abs(drag.x)
        val vertical = abs(drag.y)
        if (horizontal < touchSlop && vertical < touchSlop) continue
        // A tie counts as vertical, so a diagonal drag at exactly 45 degrees is left to the
        // parent.
        if (vertical >= horizontal) break

        claimed = true
        // Cancelling the previous settle animation stops it from writing to the offset while the
        // finger moves it.
        settleJob.value?.cancel()
        settleJob.value = null
        change.consume()
        // The offset takes the whole accumulated drag, so the distance covered inside the slop is
        // not lost.
        offset.floatValue = drag.x.coerceIn(-widthPx.value, widthPx.value)
    }

    if (claimed) {
        // The width and offset are read here, so the launched coroutine works from the values at
        // release.
        val containerWidth = widthPx.value
        val startOffset = offset.floatValue
        val velocity = tracker.calculateVelocity()
        val release = resolveSwipeRelease(
            offset = startOffset,
            velocityX = velocity.x,
            velocityY = velocity.y,
            widthPx = containerWidth,
            escapeVelocityPx = escapeVelocity,
        )
        settleJob.value?.cancel()
        settleJob.value = scope.launch {
            animateSwipeRelease(
                release = release,
                current = startOffset,
                limit = containerWidth,
                offset = offset,
                onToggleBookmark = currentOnToggleBookmark,
                onMarkRead = currentOnMarkRead,
                bookmarkRemoves = currentBookmarkRemoves,
                markReadRemoves = currentMarkReadRemoves,
            )
        }
    }
}
