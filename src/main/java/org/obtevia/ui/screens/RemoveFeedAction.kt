/*
 * A no-argument callback holding one feed, a coroutine scope, the app state and four mutable UI
 * states. When invoked, it passes the scope, the app state, the busy, message, error-flag and
 * refresh-key states, and the feed's id and title to removeFeed in that order.
 */
package org.obtevia.ui.screens

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import org.obtevia.db.table.FeedTable
import org.obtevia.ui.AppState

class RemoveFeedAction(
    private val feed: FeedTable.Feed,
    private val scope: CoroutineScope,
    private val state: AppState,
    private val busy: MutableState<Boolean>,
    private val message: MutableState<String>,
    private val messageIsError: MutableState<Boolean>,
    private val refreshKey: MutableState<Int>,
) : () -> Unit {
    override fun invoke() {
        removeFeed(
            scope,
            state,
            busy,
            message,
            messageIsError,
            refreshKey,
            feed.id,
            feed.title,
        )
    }
}
