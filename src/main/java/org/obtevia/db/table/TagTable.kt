package org.obtevia.db.table

import org.obtevia.db.Database

class TagTable(private val db: Database) {
    fun deleteAll() {
        db.execute("DELETE FROM tag")
    }
}
