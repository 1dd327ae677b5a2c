package org.obtevia.dbstats

/** What the database statistics screen shows of the SQLite file. */
data class DbStats(
    /** The schema version, from `PRAGMA user_version`. */
    val version: Int,
    val sizeBytes: Long,
    val tables: List<Table>,
) {
    /** The counts are set for the entry table only. */
    data class Table(
        val name: String,
        val rowCount: Long,
        val unreadCount: Long? = null,
        val bookmarkedCount: Long? = null,
        val pendingSyncCount: Long? = null,
    )
}
