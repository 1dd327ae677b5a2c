package org.obtevia.db.table

import org.obtevia.db.Database

class FeedTagTable(private val db: Database) {
    fun selectFeedIdsByTagId(tagId: String): List<String> =
        db.query("SELECT feed_id FROM feed_tag WHERE tag_id = ?", tagId) { it.getString(1) }
}
