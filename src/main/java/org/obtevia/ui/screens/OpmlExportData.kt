/*
 * Reads the feeds from the database, then fetches their links in one lookup keyed by the feeds'
 * ids, and returns both as a pair.
 */
package org.obtevia.ui.screens

import org.obtevia.db.table.FeedTable
import org.obtevia.db.table.LinkTable
import org.obtevia.ui.AppState

suspend fun loadOpmlExportData(
    state: AppState,
): Pair<List<FeedTable.Feed>, Map<String, List<LinkTable.Link>>> {
    val feeds = state.db.feed.selectAll()
    // Takes the ids from the feeds read just above, so the map can only cover those feeds.
    val linksByFeedId = state.db.link.selectAllByFeedId(feeds.map { it.id })
    return feeds to linksByFeedId
}
