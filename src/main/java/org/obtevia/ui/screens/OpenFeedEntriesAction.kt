/*
 * A no-argument callback that, each time it is invoked, navigates the app state to the entries
 * screen for entries belonging to the captured feed's id.
 */
package org.obtevia.ui.screens

import org.obtevia.db.table.FeedTable
import org.obtevia.ui.AppState
import org.obtevia.ui.EntriesList
import org.obtevia.ui.Screen

class OpenFeedEntriesAction(
    private val state: AppState,
    private val feed: FeedTable.Feed,
) : () -> Unit {
    override fun invoke() {
        state.navigate(Screen.Entries(EntriesList.BelongToFeed(feed.id)))
    }
}
