/*
 * Talks to a Miniflux server's REST API and turns its JSON into the app's feed, entry and link
 * rows. MinifluxClient prefixes each path with the server's `/v1/` base, sends the token in a
 * header and gives back the response text, which the callers decode with one shared lenient Json.
 * MinifluxBackend chains those calls to subscribe a feed, then reads the feed and its entries back
 * and converts each into local rows with toFeed, links and toEntry.
 */
package org.obtevia.backend

import io.ktor.client.request.header
import io.ktor.client.request.request
import io.ktor.client.request.setBody
import io.ktor.client.statement.bodyAsText
import io.ktor.http.ContentType
import io.ktor.http.HttpMethod
import io.ktor.http.Url
import io.ktor.http.contentType
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json
import org.obtevia.db.table.EntryTable
import org.obtevia.db.table.FeedTable
import org.obtevia.db.table.LinkTable
import org.obtevia.parser.AtomLinkRel
import org.obtevia.parser.plainExcerpt
import org.obtevia.util.httpClient
import org.obtevia.util.toInstantOrNull

@Serializable
data class MinifluxFeed(
    val id: Long,
    val title: String,
    @SerialName("feed_url") val feedUrl: String,
    @SerialName("site_url") val siteUrl: String = "",
    val category: MinifluxCategory? = null,
) {
    /**
     * The numeric server id becomes text, as the local tables key feeds by string; the per-feed
     * display settings keep their defaults.
     */
    fun toFeed() = FeedTable.Feed(id = id.toString(), title = title)

    /**
     * The feed's own URL always yields a Self link; the site URL yields an Alternate link only
     * when it is non-blank, which includes the "" default used when the key is absent.
     */
    fun links() = listOfNotNull(
        LinkTable.Link(AtomLinkRel.Self, null, feedUrl),
        siteUrl.takeIf { it.isNotBlank() }?.let { LinkTable.Link(AtomLinkRel.Alternate, "text/html", it) },
    )
}

@Serializable
data class MinifluxCategory(val id: Long, val title: String)

/**
 * An entry as the server sends it; an absent url, content or author decodes to "", and an
 * unparseable publishedAt is replaced by the current time in toEntry.
 */
@Serializable
data class MinifluxEntry(
    val id: Long,
    @SerialName("feed_id") val feedId: Long,
    val status: String,
    val title: String,
    val url: String = "",
    @SerialName("published_at") val publishedAt: String,
    val content: String = "",
    val author: String = "",
    val starred: Boolean = false,
    @SerialName("changed_at") val changedAt: String? = null,
    val enclosures: List<MinifluxEnclosure>? = null,
) {
    /** The entry as stored here, read and bookmark state as the server has them, with its links. */
    fun toEntry(): Pair<EntryTable.Entry, List<LinkTable.Link>> = EntryTable.Entry(
        id = id.toString(),
        feedId = feedId.toString(),
        title = title,
        contentText = content,
        summary = plainExcerpt(content),
        published = publishedAt.toInstantOrNull() ?: kotlin.time.Clock.System.now(),
        authorName = author.ifBlank { null },
        extRead = status == "read",
        extBookmarked = starred,
    ) to listOfNotNull(url.takeIf { it.isNotBlank() }?.let { LinkTable.Link(AtomLinkRel.Alternate, "text/html", it) }) +
        enclosures.orEmpty().map { LinkTable.Link(AtomLinkRel.Enclosure, it.mimeType, it.url, it.size) }
}

/**
 * A missing mime_type or size arrives as "" or 0 and is stored on the link as that value, not as
 * null.
 */
@Serializable
data class MinifluxEnclosure(val url: String, @SerialName("mime_type") val mimeType: String = "", val size: Long = 0)

/**
 * One page of entries; total is the server's count of all matches, which can exceed the entries in
 * this page.
 */
@Serializable
data class MinifluxEntries(val total: Long, val entries: List<MinifluxEntry>)

@Serializable
private data class CreateFeedRequest(@SerialName("feed_url") val feedUrl: String, @SerialName("category_id") val categoryId: Long?)

@Serializable
private data class CreateFeedResponse(@SerialName("feed_id") val feedId: Long)

@Serializable
private data class UpdateFeedRequest(val title: String)

@Serializable
private data class UpdateEntriesRequest(@SerialName("entry_ids") val entryIds: List<Long>, val status: String)

/** The calls the app makes to a Miniflux server's REST API, authenticated by the API token. */
class MinifluxClient(private val url: String, private val token: String, userAgent: String) {
    private val http = httpClient(userAgent)

    suspend fun feeds(): List<MinifluxFeed> = json.decodeFromString(call(HttpMethod.Get, "feeds"))

    suspend fun feed(id: Long): MinifluxFeed = json.decodeFromString(call(HttpMethod.Get, "feeds/$id"))

    /**
     * Gives at most the 1000 most recently published entries of the feed; older ones are not
     * fetched by this call.
     */
    suspend fun feedEntries(id: Long): MinifluxEntries =
        json.decodeFromString(call(HttpMethod.Get, "feeds/$id/entries?limit=1000&order=published_at&direction=desc"))

    /** Entries changed after [changedAfter] (Unix seconds), oldest change first, a page from [offset]. */
    suspend fun entries(changedAfter: Long, offset: Int): MinifluxEntries =
        json.decodeFromString(call(HttpMethod.Get, "entries?changed_after=$changedAfter&offset=$offset&limit=500&order=changed_at&direction=asc"))

    suspend fun entry(id: Long): MinifluxEntry = json.decodeFromString(call(HttpMethod.Get, "entries/$id"))

    /** Sets the entries' [status], "read" or "unread". */
    suspend fun updateEntries(ids: List<Long>, status: String) {
        // The body reads, for example, {"entry_ids":[1,2],"status":"read"}; all listed entries get
        // the same status.
        call(HttpMethod.Put, "entries", json.encodeToString(UpdateEntriesRequest(ids, status)))
    }

    suspend fun toggleBookmark(id: Long) {
        // The server flips the current bookmark state and no body is sent, so the caller must know
        // the state to reach the one it wants.
        call(HttpMethod.Put, "entries/$id/bookmark")
    }

    /** Subscribes the server to [feedUrl] and gives the new feed's id. */
    suspend fun createFeed(feedUrl: String, categoryId: Long?): Long =
        json.decodeFromString<CreateFeedResponse>(call(HttpMethod.Post, "feeds", json.encodeToString(CreateFeedRequest(feedUrl, categoryId)))).feedId

    suspend fun updateFeed(id: Long, title: String) {
        call(HttpMethod.Put, "feeds/$id", json.encodeToString(UpdateFeedRequest(title)))
    }

    suspend fun deleteFeed(id: Long) {
        call(HttpMethod.Delete, "feeds/$id")
    }

    private suspend fun call(method: HttpMethod, path: String, body: String? = null): String =
        http.request("${url.trimEnd('/')}/v1/$path") {
            this.method = method
            header("X-Auth-Token", token)
            if (body != null) {
                contentType(ContentType.Application.Json)
                setBody(body)
            }
        }.bodyAsText()
}

/**
 * ignoreUnknownKeys lets responses carry fields that the data classes above do not declare without
 * failing the decode.
 */
private val json = Json { ignoreUnknownKeys = true }

/** Miniflux: the server subscribes, fetches and keeps the feeds; the app keeps a copy. */
class MinifluxBackend(private val client: MinifluxClient) : Backend {
    /**
     * Three requests in order: subscribe, read the created feed for its title and URLs, then read
     * its newest entries.
     */
    override suspend fun addFeed(url: Url, categoryId: Long?): Backend.AddFeedResult {
        val id = client.createFeed(url.toString(), categoryId)
        val feed = client.feed(id)
        return Backend.AddFeedResult(feed.toFeed(), feed.links(), client.feedEntries(id).entries.map { it.toEntry() })
    }

    override suspend fun updateFeedTitle(feedId: String, title: String) {
        // feedId is the decimal text written by toFeed, so toLong parses it back; a non-numeric id
        // throws NumberFormatException.
        client.updateFeed(feedId.toLong(), title)
    }

    override suspend fun deleteFeed(feedId: String) {
        client.deleteFeed(feedId.toLong())
    }
}
