package org.obtevia.db.table

import org.obtevia.db.Database

class TagTable(private val db: Database) {
    fun insertOrReplace(id: String, title: String) {
        db.execute("INSERT OR REPLACE INTO tag (id, title) VALUES (?, ?)", id, title)
    }

    fun deleteAll() {
        db.execute("DELETE FROM tag")
    }
}
