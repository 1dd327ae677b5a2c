package org.obtevia.ui.screens

import androidx.compose.animation.core.animate
import androidx.compose.animation.core.spring
import androidx.compose.animation.core.tween
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.State

/**
 * Resolves a swipe that was released. If the gesture crossed the commit threshold the
 * row flies off in the swipe's direction and only then the state change takes place;
 * unless that change removes the entry, the row then springs back. Otherwise it springs
 * back right away.
 */
internal suspend fun animateSwipeRelease(
    release: SwipeRelease,
    current: Float,
    limit: Float,
    offset: MutableFloatState,
    onToggleBookmark: State<() -> Unit>,
    onMarkRead: State<() -> Unit>,
    bookmarkRemoves: State<Boolean>,
    markReadRemoves: State<Boolean>,
) {
    // An uncommitted swipe only returns to rest; neither callback runs.
    if (!release.commit) {
        animate(current, 0f, animationSpec = spring()) { value, _ -> offset.floatValue = value }
        return
    }
    // Bookmark swipes fly to +limit, mark-read swipes to -limit.
    val target = if (release.bookmark) limit else -limit
    animate(current, target, animationSpec = tween(180)) { value, _ ->
        offset.floatValue = value
    }
    // Runs only after the fly-off finishes, while the row is off screen.
    if (release.bookmark) onToggleBookmark.value.invoke() else onMarkRead.value.invoke()
    val removed = if (release.bookmark) bookmarkRemoves.value else markReadRemoves.value
    if (removed) return // the entry leaves the list, so there is nothing to spring back
    // Springs back from wherever the offset now stands, not from target.
    animate(offset.floatValue, 0f, animationSpec = spring()) { value, _ ->
        offset.floatValue = value
    }
}
