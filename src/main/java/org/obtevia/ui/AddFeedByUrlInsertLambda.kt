package org.obtevia.ui

import org.obtevia.backend.Backend

/**
 * Stores an added feed: the feed row, its links, its entries and each entry's links.
 */
internal class AddFeedByUrlInsertLambda(
    private val state: AppState,
    private val result: Backend.AddFeedResult,
) : suspend () -> Unit {
    override suspend fun invoke() {
        state.db.feed.insertOrReplace(result.feed)
        // The feed row is written before its links, and all entries before any entry links, so
        // each link's owner is already stored.
        state.db.link.insertForFeed(result.feed.id, result.feedLinks)
        // An entry stored before, as when a feed is added again, keeps its read and bookmark state.
        val entries = result.entries.filter { state.db.entry.selectById(it.first.id) == null }
        state.db.entry.insertOrReplace(entries.map { it.first })
        for ((entry, entryLinks) in entries) {
            state.db.link.insertForEntry(entry.id, entryLinks)
        }
    }
}
