package org.obtevia.ui.screens

import org.obtevia.ui.AppState

/**
 * Counts the feeds stored in the database.
 */
internal class CountFeedEntries(private val state: AppState) : suspend () -> Int {
    /**
     * Loads every feed row only to take its size, so the cost grows with the feed table. An empty
     * table gives 0.
     */
    override suspend fun invoke(): Int = state.db.feed.selectAll().size
}
