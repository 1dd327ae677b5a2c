/*
 * Deletes a feed's links, then its entries, then the feed row itself, all keyed by feedId.
 */
package org.obtevia.ui

internal class DeleteFeedDeleteSteps(
    private val appState: AppState,
    private val feedId: String,
) : suspend () -> Unit {
    override suspend fun invoke() {
        appState.db.link.deleteForFeed(feedId)
        appState.db.entry.deleteByFeedId(feedId)
        appState.db.feed.deleteById(feedId)
    }
}
