/*
 * Owns the app's one SQLite connection and every table object built over it. On open, the schema
 * statements run only when the file's user_version is below SchemaVersion, and the version is
 * written afterwards. Every table reads and writes through query and execute, which lock the
 * connection for one statement at a time, while transaction additionally serializes whole blocks
 * with a coroutine Mutex and turns auto-commit off for their duration.
 */
package org.obtevia.db

import java.io.File
import java.sql.Connection
import java.sql.DriverManager
import java.sql.ResultSet
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import org.obtevia.db.table.ConfTable
import org.obtevia.db.table.EntryTable
import org.obtevia.db.table.FeedTable
import org.obtevia.db.table.FeedTagTable
import org.obtevia.db.table.LinkTable
import org.obtevia.db.table.TagTable
import org.obtevia.dbstats.DbStats

/**
 * The app's single SQLite file. The schema is created on first open; its version is kept in
 * `PRAGMA user_version`.
 */
class Database(val path: String) {
    private val connection: Connection

    init {
        File(path).absoluteFile.parentFile?.mkdirs()
        connection = DriverManager.getConnection("jdbc:sqlite:$path")
        // A freshly created file reports user_version 0, which is below 1, so the schema is
        // created exactly then.
        if (query("PRAGMA user_version") { it.getInt(1) }.single() < SchemaVersion) {
            Schema.forEach { execute(it) }
            execute("PRAGMA user_version = $SchemaVersion")
        }
    }

    /**
     * These are declared after init, so the connection is already open when any table object
     * exists.
     */
    val conf = ConfTable(this)
    val feed = FeedTable(this)
    val entry = EntryTable(this)
    val link = LinkTable(this)
    val tag = TagTable(this)
    val feedTag = FeedTagTable(this)

    private val transactionLock = Mutex()

    /**
     * Runs [block] in one transaction: everything it writes is kept, or nothing when it throws. One
     * transaction at a time, as they share the connection.
     */
    suspend fun <T> transaction(block: suspend () -> T): T = transactionLock.withLock {
        // With auto-commit off, each statement in block stays uncommitted until the commit below,
        // which lets a rollback undo all of them.
        connection.autoCommit = false
        try {
            val result = block()
            connection.commit()
            result
        } catch (e: Throwable) {
            connection.rollback()
            throw e
        } finally {
            // Restores auto-commit so statements run outside a transaction are committed one by
            // one again.
            connection.autoCommit = true
        }
    }

    /**
     * Covers six fixed tables; the unread, bookmarked and pending-sync counts are computed only
     * for entry and stay null for the rest.
     */
    fun readStats(): DbStats = DbStats(
        version = query("PRAGMA user_version") { it.getInt(1) }.single(),
        sizeBytes = File(path).length(),
        tables = listOf("feed", "entry", "link", "tag", "feed_tag", "conf").map { name ->
            val isEntry = name == "entry"
            DbStats.Table(
                name = name,
                rowCount = count("SELECT count(*) FROM $name"),
                unreadCount = if (isEntry) count("SELECT count(*) FROM entry WHERE read = 0") else null,
                bookmarkedCount = if (isEntry) count("SELECT count(*) FROM entry WHERE bookmarked = 1") else null,
                pendingSyncCount = if (isEntry) {
                    // An entry counts once even when both its read and bookmark changes are
                    // waiting.
                    count("SELECT count(*) FROM entry WHERE read_synced = 0 OR bookmarked_synced = 0")
                } else null,
            )
        },
    )

    /**
     * The SQL must give exactly one row, as single() throws otherwise.
     */
    internal fun count(sql: String, vararg args: Any?): Long = query(sql, *args) { it.getLong(1) }.single()

    // One statement at a time: the connection is shared by the UI's and the sync's threads.
    internal fun <T> query(sql: String, vararg args: Any?, map: (ResultSet) -> T): List<T> = synchronized(connection) {
        // Parameters are bound in order from JDBC index 1, so args must match the ? placeholders
        // one for one.
        connection.prepareStatement(sql).use { statement ->
            args.forEachIndexed { i, arg -> statement.setObject(i + 1, arg) }
            // map is called once per row while the cursor rests on it, so it must copy values out
            // rather than keep the ResultSet.
            statement.executeQuery().use { rows ->
                buildList { while (rows.next()) add(map(rows)) }
            }
        }
    }

    /**
     * Gives the number of rows the statement changed.
     */
    internal fun execute(sql: String, vararg args: Any?): Int = synchronized(connection) {
        connection.prepareStatement(sql).use { statement ->
            args.forEachIndexed { i, arg -> statement.setObject(i + 1, arg) }
            statement.executeUpdate()
        }
    }
}

/**
 * Raising this makes the next open run the Schema statements again.
 */
private const val SchemaVersion = 1

/**
 * Booleans are 0/1 integers, entry.published and og_image_fetched_at are epoch milliseconds, and
 * feed and entry ids are text.
 */
private val Schema = listOf(
    "CREATE TABLE conf (id INTEGER PRIMARY KEY CHECK (id = 1), json TEXT NOT NULL)",
    """CREATE TABLE feed (id TEXT PRIMARY KEY, title TEXT NOT NULL,
        open_in_browser INTEGER NOT NULL DEFAULT 0, show_images INTEGER)""",
    """CREATE TABLE entry (id TEXT PRIMARY KEY, feed_id TEXT NOT NULL, title TEXT NOT NULL,
        content_text TEXT, summary TEXT, published INTEGER NOT NULL, author_name TEXT,
        read INTEGER NOT NULL DEFAULT 0, read_synced INTEGER NOT NULL DEFAULT 1,
        bookmarked INTEGER NOT NULL DEFAULT 0, bookmarked_synced INTEGER NOT NULL DEFAULT 1,
        og_image_url TEXT, og_image_fetched_at INTEGER)""",
    "CREATE INDEX entry_feed_id ON entry (feed_id)",
    """CREATE TABLE link (id INTEGER PRIMARY KEY, feed_id TEXT, entry_id TEXT, rel TEXT NOT NULL,
        type TEXT, href TEXT NOT NULL, length INTEGER, file_path TEXT, play_progress_seconds INTEGER)""",
    "CREATE INDEX link_entry_id ON link (entry_id)",
    "CREATE TABLE tag (id TEXT PRIMARY KEY, title TEXT NOT NULL)",
    "CREATE TABLE feed_tag (feed_id TEXT NOT NULL, tag_id TEXT NOT NULL, PRIMARY KEY (feed_id, tag_id))",
)
