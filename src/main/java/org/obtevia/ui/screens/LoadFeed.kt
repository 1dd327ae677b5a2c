package org.obtevia.ui.screens

import org.obtevia.db.table.FeedTable
import org.obtevia.ui.AppState

/**
 * Reads one feed by id and passes on the nullable lookup result unchanged.
 */
suspend fun AppState.loadFeed(feedId: String): FeedTable.Feed? =
    db.feed.selectById(feedId)
