package org.obtevia.db.table

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json
import org.obtevia.db.Database

/** The app's settings and sync state: one row, stored as JSON. No row reads as the defaults. */
class ConfTable(private val db: Database) {
    @Serializable
    data class Conf(
        /** Null until the user signs in. */
        val backend: Backend? = null,
        val minifluxUrl: String? = null,
        val minifluxToken: String? = null,
        /** A BCP 47 tag; null follows the system. */
        val language: String? = null,
        val showTagsTab: Boolean = false,
        val showPodcastsTab: Boolean = true,
        val showPreviewImages: Boolean = true,
        val cropPreviewImages: Boolean = true,
        val showPreviewText: Boolean = true,
        val useBuiltInBrowser: Boolean = false,
        val showAuthorName: Boolean = true,
        val entriesView: EntriesView = EntriesView.List,
        val entryBodyFontSize: Int = 16,
        /** ISO 8601 instants. */
        val lastSyncAt: String? = null,
        val minifluxIncrementalSyncTimestamp: String? = null,
        val lastPruneAt: String? = null,
    )

    enum class Backend { Miniflux, Embedded }

    enum class EntriesView { List, Grid }

    fun select(): Conf =
        db.query("SELECT json FROM conf") { json.decodeFromString<Conf>(it.getString(1)) }.firstOrNull() ?: Conf()

    /** Reads, changes and writes as one step, so a change made meanwhile on another thread is not lost. */
    fun update(block: (Conf) -> Conf) {
        synchronized(this) { db.execute("INSERT OR REPLACE INTO conf (id, json) VALUES (1, ?)", json.encodeToString(block(select()))) }
    }

    fun delete() {
        db.execute("DELETE FROM conf")
    }
}

private val json = Json { ignoreUnknownKeys = true }
