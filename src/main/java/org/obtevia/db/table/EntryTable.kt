/*
 * Stores entries and reads them back in two shapes: full Entry rows for sync and list rows joined
 * with their feed. Read and bookmark changes carry a synced flag that stays false until the server
 * has them, and selectUnsynced and prune honor it. Preview images are looked up later, tracked by
 * og_image_fetched_at, and upserts keep an image already found.
 */
package org.obtevia.db.table

import java.sql.ResultSet
import kotlin.time.Instant
import org.obtevia.db.Database
import org.obtevia.entries.EntryRowMappable

class EntryTable(private val db: Database) {
    /**
     * Mirrors one entry row; the ext read and bookmark fields map to the read and bookmarked
     * columns, and published is kept as epoch milliseconds.
     */
    data class Entry(
        val id: String,
        val feedId: String,
        val title: String,
        /** HTML. */
        val contentText: String?,
        val summary: String?,
        val published: Instant,
        val authorName: String?,
        val extRead: Boolean = false,
        /** False while a read change made here has not reached the server. */
        val extReadSynced: Boolean = true,
        val extBookmarked: Boolean = false,
        val extBookmarkedSynced: Boolean = true,
        val extOpenGraphImageUrl: String? = null,
    )

    /** Unread entries not bookmarked: a bookmarked entry is kept under Starred. */
    fun selectUnread(): List<EntryRowMappable> = selectRows("e.read = 0 AND e.bookmarked = 0")

    /**
     * Returns bookmarked entries whether read or not, newest first.
     */
    fun selectBookmarked(): List<EntryRowMappable> = selectRows("e.bookmarked = 1")

    /**
     * Unlike selectUnread, bookmarked entries of the feed are included here.
     */
    fun selectUnreadByFeedId(feedId: String): List<EntryRowMappable> = selectRows("e.read = 0 AND e.feed_id = ?", feedId)

    /**
     * One placeholder per id, so ["a","b"] yields "e.feed_id IN (?,?)" with both ids bound as
     * parameters.
     */
    fun selectUnreadByFeedIds(feedIds: List<String>): List<EntryRowMappable> =
        selectRows("e.read = 0 AND e.feed_id IN (${feedIds.joinToString(",") { "?" }})", *feedIds.toTypedArray())

    /** Entries whose title or text holds [query], ignoring case, newest first. */
    fun search(query: String): List<EntryRowMappable> {
        /**
         * Backslashes are escaped first so those added for % and _ are not doubled; "50%_off"
         * becomes "%50\%\_off%", matching the literal text anywhere.
         */
        val pattern = "%" + query.replace("\\", "\\\\").replace("%", "\\%").replace("_", "\\_") + "%"
        return selectRows(
            "(e.title LIKE ? ESCAPE '\\' OR e.content_text LIKE ? ESCAPE '\\' OR e.summary LIKE ? ESCAPE '\\')",
            pattern, pattern, pattern,
        )
    }

    /**
     * Returns null when no entry has this id.
     */
    fun selectById(entryId: String): Entry? =
        db.query("SELECT * FROM entry WHERE id = ?", entryId, map = ::entry).firstOrNull()

    /**
     * Both flags are written together; a change made locally is stored with readSynced false until
     * it is pushed.
     */
    fun updateReadAndReadSynced(entryId: String, read: Boolean, readSynced: Boolean) {
        db.execute("UPDATE entry SET read = ?, read_synced = ? WHERE id = ?", read, readSynced, entryId)
    }

    /**
     * Same pattern as read: bookmarkedSynced false marks a change not yet pushed to the server.
     */
    fun updateBookmarkedAndBookmarkedSynced(entryId: String, bookmarked: Boolean, bookmarkedSynced: Boolean) {
        db.execute(
            "UPDATE entry SET bookmarked = ?, bookmarked_synced = ? WHERE id = ?",
            bookmarked, bookmarkedSynced, entryId,
        )
    }

    /** Stores the entries; one stored before keeps the image found for it. */
    fun insertOrReplace(entries: List<Entry>) {
        // On an existing id the SET list omits og_image_url and og_image_fetched_at, so a stored
        // image and its lookup time survive; extOpenGraphImageUrl is written only for a new row.
        for (e in entries) {
            db.execute(
                """INSERT INTO entry (id, feed_id, title, content_text, summary, published, author_name,
                    read, read_synced, bookmarked, bookmarked_synced, og_image_url) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)
                    ON CONFLICT (id) DO UPDATE SET feed_id = excluded.feed_id, title = excluded.title,
                    content_text = excluded.content_text, summary = excluded.summary, published = excluded.published,
                    author_name = excluded.author_name, read = excluded.read, read_synced = excluded.read_synced,
                    bookmarked = excluded.bookmarked, bookmarked_synced = excluded.bookmarked_synced""",
                e.id, e.feedId, e.title, e.contentText, e.summary, e.published.toEpochMilliseconds(), e.authorName,
                e.extRead, e.extReadSynced, e.extBookmarked, e.extBookmarkedSynced, e.extOpenGraphImageUrl,
            )
        }
    }

    /** Entries whose read or bookmark change made here has not reached the server. */
    fun selectUnsynced(): List<Entry> =
        db.query("SELECT * FROM entry WHERE read_synced = 0 OR bookmarked_synced = 0", map = ::entry)

    /** Deletes read, unbookmarked, synced entries published before [before], with their links. */
    fun prune(before: Instant) {
        // Entries with a pending read or bookmark change are never pruned.
        val old = "SELECT id FROM entry WHERE read = 1 AND bookmarked = 0 AND read_synced = 1 AND bookmarked_synced = 1 AND published < ?"
        // Links must go first: once the entries are deleted, this subquery no longer finds their
        // ids.
        db.execute("DELETE FROM link WHERE entry_id IN ($old)", before.toEpochMilliseconds())
        db.execute("DELETE FROM entry WHERE id IN ($old)", before.toEpochMilliseconds())
    }

    /** Unread entries whose image was never looked up, newest first. */
    fun selectOgImagePending(limit: Int): List<Entry> =
        db.query("SELECT * FROM entry WHERE read = 0 AND og_image_fetched_at IS NULL ORDER BY published DESC LIMIT ?", limit, map = ::entry)

    /**
     * The time is stored even when url is null, so the entry leaves selectOgImagePending either
     * way.
     */
    fun updateOgImage(entryId: String, url: String?, fetchedAt: Instant) {
        db.execute("UPDATE entry SET og_image_url = ?, og_image_fetched_at = ? WHERE id = ?", url, fetchedAt.toEpochMilliseconds(), entryId)
    }

    /**
     * Leaves the entries' links; LinkTable.deleteForFeed finds them through this feed's entries,
     * so it must run before this.
     */
    fun deleteByFeedId(feedId: String) {
        db.execute("DELETE FROM entry WHERE feed_id = ?", feedId)
    }

    fun deleteAll() {
        db.execute("DELETE FROM entry")
    }

    /** How many entries had their page's Open Graph image looked up after [since]. */
    fun countByOgImageFetchedAfter(since: Instant): Long =
        db.count("SELECT count(*) FROM entry WHERE og_image_fetched_at > ?", since.toEpochMilliseconds())

    /**
     * The LEFT JOIN keeps entries whose feed row is gone, giving them an empty feed title, null
     * show_images and, as getBoolean reads SQL NULL as false, no open-in-browser.
     */
    private fun selectRows(where: String, vararg args: Any?): List<EntryRowMappable> =
        db.query(
            """SELECT e.*, coalesce(f.title, '') AS feed_title, f.show_images, f.open_in_browser
                FROM entry e LEFT JOIN feed f ON f.id = e.feed_id WHERE $where ORDER BY e.published DESC""",
            *args,
        ) { rs ->
            EntryRowMappable(
                id = rs.getString("id"),
                title = rs.getString("title"),
                feedTitle = rs.getString("feed_title"),
                authorName = rs.getString("author_name"),
                published = Instant.fromEpochMilliseconds(rs.getLong("published")),
                summary = rs.getString("summary"),
                extRead = rs.getBoolean("read"),
                extBookmarked = rs.getBoolean("bookmarked"),
                extOpenGraphImageUrl = rs.getString("og_image_url"),
                extShowPreviewImages = rs.getObject("show_images")?.let { rs.getBoolean("show_images") },
                extOpenEntriesInBrowser = rs.getBoolean("open_in_browser"),
            )
        }

    /**
     * Maps a full entry row; og_image_fetched_at is not carried into Entry.
     */
    private fun entry(rs: ResultSet) = Entry(
        id = rs.getString("id"),
        feedId = rs.getString("feed_id"),
        title = rs.getString("title"),
        contentText = rs.getString("content_text"),
        summary = rs.getString("summary"),
        published = Instant.fromEpochMilliseconds(rs.getLong("published")),
        authorName = rs.getString("author_name"),
        extRead = rs.getBoolean("read"),
        extReadSynced = rs.getBoolean("read_synced"),
        extBookmarked = rs.getBoolean("bookmarked"),
        extBookmarkedSynced = rs.getBoolean("bookmarked_synced"),
        extOpenGraphImageUrl = rs.getString("og_image_url"),
    )
}
