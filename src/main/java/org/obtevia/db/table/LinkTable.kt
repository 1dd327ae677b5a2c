package org.obtevia.db.table

import java.sql.ResultSet
import org.obtevia.db.Database
import org.obtevia.parser.AtomLinkRel

/** Links of feeds and entries: pages, the feed's own URL, enclosures. */
class LinkTable(private val db: Database) {
    data class Link(
        val rel: AtomLinkRel,
        val type: String?,
        val href: String,
        /** Bytes, as the enclosure declares them. */
        val length: Long? = null,
    )

    /** An audio enclosure, as the podcasts list shows it. */
    data class AudioEnclosureRow(val linkId: Long)

    fun insertForFeed(feedId: String, links: List<Link>) = insert("feed_id", feedId, links)

    fun insertForEntry(entryId: String, links: List<Link>) = insert("entry_id", entryId, links)

    fun selectByEntryId(entryId: String): List<Link> = db.query("SELECT * FROM link WHERE entry_id = ?", entryId, map = ::link)

    fun selectByFeedId(feedId: String): List<Link> = db.query("SELECT * FROM link WHERE feed_id = ?", feedId, map = ::link)

    fun selectAllByFeedId(feedIds: List<String>): Map<String, List<Link>> =
        feedIds.associateWith { selectByFeedId(it) }

    /** Deletes the feed's links and those of its entries. */
    fun deleteForFeed(feedId: String) {
        db.execute("DELETE FROM link WHERE feed_id = ? OR entry_id IN (SELECT id FROM entry WHERE feed_id = ?)", feedId, feedId)
    }

    fun deleteAll() {
        db.execute("DELETE FROM link")
    }

    fun updateEnclosureProgress(linkId: Long, playProgressSeconds: Long?, filePath: String?) {
        db.execute("UPDATE link SET play_progress_seconds = ?, file_path = ? WHERE id = ?", playProgressSeconds, filePath, linkId)
    }

    private fun insert(ownerColumn: String, ownerId: String, links: List<Link>) {
        // Replaces the owner's links, so storing a feed or an entry again leaves no stale ones.
        db.execute("DELETE FROM link WHERE $ownerColumn = ?", ownerId)
        for (l in links) {
            db.execute(
                "INSERT INTO link ($ownerColumn, rel, type, href, length) VALUES (?, ?, ?, ?, ?)",
                ownerId, l.rel.name.lowercase(), l.type, l.href, l.length,
            )
        }
    }

    private fun link(rs: ResultSet) = Link(
        rel = AtomLinkRel.valueOf(rs.getString("rel").replaceFirstChar { it.uppercase() }),
        type = rs.getString("type"),
        href = rs.getString("href"),
        length = rs.getObject("length")?.let { rs.getLong("length") },
    )
}
