package org.obtevia.backend

import io.ktor.http.Url
import org.obtevia.db.Database
import org.obtevia.db.table.ConfTable
import org.obtevia.db.table.EntryTable
import org.obtevia.db.table.FeedTable
import org.obtevia.db.table.LinkTable

/** Where feeds come from: a Miniflux server, or the app itself in embedded mode. */
interface Backend {
    /** A subscribed feed with its links, and its entries each with their links. */
    data class AddFeedResult(
        val feed: FeedTable.Feed,
        val feedLinks: List<LinkTable.Link>,
        val entries: List<Pair<EntryTable.Entry, List<LinkTable.Link>>>,
    )

    suspend fun addFeed(url: Url, categoryId: Long?): AddFeedResult

    suspend fun updateFeedTitle(feedId: String, title: String)

    /** Unsubscribes where the feeds are kept, so the next sync doesn't bring the feed back. */
    suspend fun deleteFeed(feedId: String)
}

/** The backend the stored conf names. */
fun backend(db: Database, userAgent: String): Backend {
    val conf = db.conf.select()
    return when (conf.backend) {
        ConfTable.Backend.Miniflux -> MinifluxBackend(MinifluxClient(conf.minifluxUrl!!, conf.minifluxToken!!, userAgent))
        ConfTable.Backend.Embedded -> EmbeddedBackend(userAgent)
        null -> throw IllegalStateException("Not signed in")
    }
}

/** Checks [url] and [token] against the server and gives its feeds. */
suspend fun validateMinifluxCredentials(url: String, token: String, userAgent: String): List<MinifluxFeed> =
    MinifluxClient(url, token, userAgent).feeds()
