/*
 * Saves the edited title, show-images and open-in-browser values into the stored feed, sends the
 * new title to the backend, and then refreshes the screen's feed and message states.
 */
package org.obtevia.ui.screens

import androidx.compose.runtime.MutableState
import org.jetbrains.compose.resources.getString
import org.obtevia.backend.backend
import org.obtevia.db.table.FeedTable
import org.obtevia.ui.AppState
import org.obtevia.ui.resources.Res
import org.obtevia.ui.resources.saved

suspend fun AppState.saveFeedSettings(
    feedState: MutableState<FeedTable.Feed?>,
    titleState: MutableState<String>,
    showImagesState: MutableState<Boolean>,
    openInBrowserState: MutableState<Boolean>,
    feedId: String,
    messageState: MutableState<String>
) {
    // If no feed is loaded, nothing is saved and no message is set.
    val feed = feedState.value ?: return
    val updated = feed.copy(title = titleState.value, openInBrowser = openInBrowserState.value, showImages = showImagesState.value)
    withDb {
        db.feed.insertOrReplace(updated)
        // A failed backend update does not undo the local change
        runCatching { backend(db, userAgent).updateFeedTitle(feedId, titleState.value) }
    }
    // This runs only after the database block returns, so the screen shows the row that was
    // written.
    feedState.value = updated
    messageState.value = getString(Res.string.saved)
}
