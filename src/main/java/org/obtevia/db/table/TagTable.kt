/*
 * Stores tags by id and lists each with the number of feeds carrying it, counted through feed_tag.
 */
package org.obtevia.db.table

import org.obtevia.db.Database

class TagTable(private val db: Database) {
    /**
     * feedCount is 0 for a tag no feed carries, as count over the LEFT JOIN's null feed_id gives
     * 0.
     */
    data class Tag(val id: String, val title: String, val feedCount: Int)

    /** Every tag with how many feeds carry it, by title. */
    fun selectAll(): List<Tag> = db.query(
        "SELECT t.id, t.title, count(ft.feed_id) FROM tag t LEFT JOIN feed_tag ft ON ft.tag_id = t.id GROUP BY t.id ORDER BY t.title COLLATE NOCASE",
    ) { Tag(it.getString(1), it.getString(2), it.getInt(3)) }

    /**
     * Replacing a tag row changes only its title; its feed_tag pairs stay.
     */
    fun insertOrReplace(id: String, title: String) {
        db.execute("INSERT OR REPLACE INTO tag (id, title) VALUES (?, ?)", id, title)
    }

    fun deleteAll() {
        db.execute("DELETE FROM tag")
    }
}
