/*
 * A no-argument callback that navigates the app state to the settings screen for the captured
 * feed's id.
 */
package org.obtevia.ui.screens

import org.obtevia.db.table.FeedTable
import org.obtevia.ui.AppState
import org.obtevia.ui.Screen

class OpenFeedSettingsAction(
    private val state: AppState,
    private val feed: FeedTable.Feed,
) : () -> Unit {
    override fun invoke() {
        state.navigate(Screen.FeedSettings(feed.id))
    }
}
