/*
 * Stores subscribed feeds with their per-feed display settings, lists them by title ignoring case,
 * and removes a feed's tag pairs whenever it deletes feeds.
 */
package org.obtevia.db.table

import java.sql.ResultSet
import kotlinx.serialization.Serializable
import org.obtevia.db.Database

class FeedTable(private val db: Database) {
    @Serializable
    data class Feed(
        val id: String,
        val title: String,
        val openInBrowser: Boolean = false,
        /** Null follows the global preview-image setting. */
        val showImages: Boolean? = null,
    )

    /**
     * COLLATE NOCASE sorts "apple" before "Banana" instead of after it.
     */
    fun selectAll(): List<Feed> = db.query("SELECT * FROM feed ORDER BY title COLLATE NOCASE", map = ::feed)

    fun selectById(id: String): Feed? = db.query("SELECT * FROM feed WHERE id = ?", id, map = ::feed).firstOrNull()

    /**
     * The whole row is replaced, so openInBrowser and showImages come from the passed feed, not
     * from what was stored.
     */
    fun insertOrReplace(feed: Feed) {
        db.execute(
            "INSERT OR REPLACE INTO feed (id, title, open_in_browser, show_images) VALUES (?, ?, ?, ?)",
            feed.id, feed.title, feed.openInBrowser, feed.showImages,
        )
    }

    /**
     * Only the tag pairs and the feed row go; its entries and links are left for their own tables.
     */
    fun deleteById(id: String) {
        db.execute("DELETE FROM feed_tag WHERE feed_id = ?", id)
        db.execute("DELETE FROM feed WHERE id = ?", id)
    }

    fun deleteAll() {
        db.execute("DELETE FROM feed_tag")
        db.execute("DELETE FROM feed")
    }

    /**
     * getObject checks for SQL NULL first, so an unset show_images stays null rather than becoming
     * false.
     */
    private fun feed(rs: ResultSet) = Feed(
        id = rs.getString("id"),
        title = rs.getString("title"),
        openInBrowser = rs.getBoolean("open_in_browser"),
        showImages = rs.getObject("show_images")?.let { rs.getBoolean("show_images") },
    )
}
