package org.obtevia.ui.screens

import org.obtevia.backend.Backend
import org.obtevia.db.table.FeedTable
import org.obtevia.ui.AppState

suspend fun importOpmlFeed(
    state: AppState,
    feed: FeedTable.Feed,
    result: Backend.AddFeedResult,
) {
    // All writes share one transaction, so a failure leaves no half-imported feed.
    state.db.transaction {
        state.db.feed.insertOrReplace(feed)
        state.db.link.insertForFeed(feed.id, result.feedLinks)
        state.db.entry.insertOrReplace(result.entries.map { it.first })
        result.entries.forEach { (entry, entryLinks) ->
            state.db.link.insertForEntry(entry.id, entryLinks)
        }
    }
}
