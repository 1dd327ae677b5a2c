/*
 * Links feeds to tags; the composite primary key together with INSERT OR IGNORE makes adding an
 * existing pair do nothing.
 */
package org.obtevia.db.table

import org.obtevia.db.Database

class FeedTagTable(private val db: Database) {
    fun selectFeedIdsByTagId(tagId: String): List<String> =
        db.query("SELECT feed_id FROM feed_tag WHERE tag_id = ?", tagId) { it.getString(1) }

    fun insert(feedId: String, tagId: String) {
        db.execute("INSERT OR IGNORE INTO feed_tag (feed_id, tag_id) VALUES (?, ?)", feedId, tagId)
    }

    fun deleteAll() {
        db.execute("DELETE FROM feed_tag")
    }
}
