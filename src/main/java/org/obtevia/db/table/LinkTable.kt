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

    /** An audio enclosure, as the podcasts list shows it; [error] is the last failed download's, kept on screen only. */
    data class AudioEnclosureRow(
        val linkId: Long,
        val entryId: String,
        val entryTitle: String,
        val feedTitle: String,
        val href: String,
        val length: Long?,
        /** Where the download lies, once there is one. */
        val filePath: String?,
        val playProgressSeconds: Long?,
        val error: String? = null,
    )

    /** The audio enclosures of stored entries, newest entry first. */
    fun selectAudioEnclosures(): List<AudioEnclosureRow> = db.query(
        """SELECT l.id, l.entry_id, e.title, coalesce(f.title, ''), l.href, l.length, l.file_path, l.play_progress_seconds
            FROM link l JOIN entry e ON e.id = l.entry_id LEFT JOIN feed f ON f.id = e.feed_id
            WHERE l.rel = 'enclosure' AND l.type LIKE 'audio/%' ORDER BY e.published DESC""",
    ) {
        AudioEnclosureRow(
            it.getLong(1), it.getString(2), it.getString(3), it.getString(4), it.getString(5),
            it.getObject(6)?.let { _ -> it.getLong(6) }, it.getString(7), it.getObject(8)?.let { _ -> it.getLong(8) },
        )
    }

    fun insertForFeed(feedId: String, links: List<Link>) = insert("feed_id", feedId, links)

    fun insertForEntry(entryId: String, links: List<Link>) = insert("entry_id", entryId, links)

    fun selectByEntryId(entryId: String): List<Link> = db.query("SELECT * FROM link WHERE entry_id = ?", entryId, map = ::link)

    fun selectByFeedId(feedId: String): List<Link> = db.query("SELECT * FROM link WHERE feed_id = ?", feedId, map = ::link)

    /** The links of all [feedIds] in one query; a feed without links maps to an empty list. */
    fun selectAllByFeedId(feedIds: List<String>): Map<String, List<Link>> {
        val found = db.query("SELECT * FROM link WHERE feed_id IN (${feedIds.joinToString(",") { "?" }})", *feedIds.toTypedArray()) {
            it.getString("feed_id") to link(it)
        }.groupBy({ it.first }, { it.second })
        return feedIds.associateWith { found[it].orEmpty() }
    }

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
        // Replaces the owner's links, so storing a feed or an entry again leaves no stale ones; a
        // download's file and progress stay with the link of the same address.
        val downloads = db.query("SELECT href, file_path, play_progress_seconds FROM link WHERE $ownerColumn = ? AND file_path IS NOT NULL", ownerId) {
            it.getString(1) to listOf(it.getString(2), it.getObject(3))
        }.toMap()
        db.execute("DELETE FROM link WHERE $ownerColumn = ?", ownerId)
        for (l in links) {
            val (filePath, playProgressSeconds) = downloads[l.href] ?: listOf(null, null)
            db.execute(
                "INSERT INTO link ($ownerColumn, rel, type, href, length, file_path, play_progress_seconds) VALUES (?, ?, ?, ?, ?, ?, ?)",
                ownerId, l.rel.name.lowercase(), l.type, l.href, l.length, filePath, playProgressSeconds,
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
