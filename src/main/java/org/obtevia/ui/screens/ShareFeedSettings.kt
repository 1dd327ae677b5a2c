/*
 * Exports the current feed's settings as text, using the configured backend, and shares it through
 * the platform.
 */
package org.obtevia.ui.screens

import androidx.compose.runtime.MutableState
import org.obtevia.db.table.FeedTable
import org.obtevia.feedsettings.exportFeedSettings
import org.obtevia.ui.AppState

fun AppState.shareFeedSettings(feedState: MutableState<FeedTable.Feed?>) {
    // Nothing is shared when no feed is loaded.
    val feed = feedState.value ?: return
    val json = exportFeedSettings(listOf(feed), conf.backend)
    platform.shareText(json)
}
