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
        // An entry stored before, as when a feed is imported again, keeps its read and bookmark state.
        val entries = result.entries.filter { state.db.entry.selectById(it.first.id) == null }
        state.db.entry.insertOrReplace(entries.map { it.first })
        entries.forEach { (entry, entryLinks) ->
            state.db.link.insertForEntry(entry.id, entryLinks)
        }
    }
}
