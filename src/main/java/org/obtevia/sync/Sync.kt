/*
 * Keeps the local database level with the chosen backend. run blocks overlapping runs with the
 * running flag, then on the IO dispatcher calls syncMiniflux or syncEmbedded by the conf's
 * backend, fills entry images and stamps lastSyncAt; outcomes surface through the StateFlows and
 * the unauthorized flow. Miniflux sync pushes local read and bookmark changes, replaces feeds and
 * tags, pulls changed entries page by page from a stored cursor and prunes old ones. Embedded sync
 * fetches each feed's Self link and adds only entries not yet stored.
 */
package org.obtevia.sync

import io.ktor.client.plugins.ResponseException
import io.ktor.client.request.get
import io.ktor.client.statement.bodyAsText
import io.ktor.http.HttpStatusCode
import kotlin.time.Clock
import kotlin.time.Duration
import kotlin.time.Duration.Companion.days
import kotlin.time.TimeSource
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.obtevia.backend.MinifluxClient
import org.obtevia.backend.fetchFeed
import org.obtevia.db.Database
import org.obtevia.db.table.ConfTable
import org.obtevia.parser.AtomLinkRel
import org.obtevia.parser.resolve
import org.obtevia.util.httpClient
import org.obtevia.util.toInstantOrNull

enum class SyncReason { Connect, User }

/** Brings the local database level with the backend: one run at a time, in [scope]. */
class Sync(private val db: Database, private val scope: CoroutineScope, private val userAgent: String) {
    private val _running = MutableStateFlow(false)
    private val _lastError = MutableStateFlow<String?>(null)
    private val _lastDuration = MutableStateFlow<Duration?>(null)
    /**
     * One buffer slot lets the emit in run's finally return without waiting on a slow collector;
     * with no collector the value is dropped.
     */
    private val _unauthorized = MutableSharedFlow<Long>(extraBufferCapacity = 1)
    val running: StateFlow<Boolean> = _running
    val lastError: StateFlow<String?> = _lastError
    val lastDuration: StateFlow<Duration?> = _lastDuration

    /** After each run, how many of its calls the server refused as unauthorized (401). */
    val unauthorized: SharedFlow<Long> = _unauthorized

    fun clearError() {
        _lastError.value = null
    }

    fun runInBackground(reason: SyncReason) {
        scope.launch { run(reason) }
    }

    /** Runs a sync unless one is running already. A failure is kept in [lastError]; the next run clears it. */
    suspend fun run(reason: SyncReason) {
        // The check and the set happen as one step, so of two concurrent calls only one starts;
        // the other returns at once without waiting.
        if (!_running.compareAndSet(expect = false, update = true)) return
        val start = TimeSource.Monotonic.markNow()
        // Set only in the catch below, so each run emits 0 or 1.
        var refused = 0L
        try {
            withContext(Dispatchers.IO) {
                val conf = db.conf.select()
                when (conf.backend) {
                    // A Miniflux conf missing its URL or token throws here, and the run records it
                    // in lastError.
                    ConfTable.Backend.Miniflux -> syncMiniflux(conf, MinifluxClient(conf.minifluxUrl!!, conf.minifluxToken!!, userAgent))
                    ConfTable.Backend.Embedded -> syncEmbedded()
                    // With no backend, images and lastSyncAt are skipped too, yet the run still
                    // clears lastError.
                    null -> return@withContext
                }
                // Runs after either sync, so entries stored in this run can get images in the same
                // run.
                fetchOpenGraphImages()
                db.conf.update { it.copy(lastSyncAt = Clock.System.now().toString()) }
            }
            _lastError.value = null
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            // Only a 401 that ends the run counts; embedded failures arrive joined into one
            // IllegalStateException and never count.
            if (e is ResponseException && e.response.status == HttpStatusCode.Unauthorized) refused++
            _lastError.value = e.message ?: e.toString()
        } finally {
            _lastDuration.value = start.elapsedNow()
            // Reset in finally, so a failed or cancelled run can't leave the flag set, which would
            // make every later run return at once.
            _running.value = false
            _unauthorized.emit(refused)
        }
    }

    private suspend fun syncMiniflux(conf: ConfTable.Conf, client: MinifluxClient) {
        // Local changes go first, so the entries taken next already carry them.
        for (entry in db.entry.selectUnsynced()) {
            if (!entry.extReadSynced) {
                client.updateEntries(listOf(entry.id.toLong()), if (entry.extRead) "read" else "unread")
                // Marked synced only after the server call returns, so a failure leaves the flag
                // clear and the change is sent again next run.
                db.entry.updateReadAndReadSynced(entry.id, entry.extRead, readSynced = true)
            }
            if (!entry.extBookmarkedSynced) {
                // The server only toggles, so it toggles where it differs.
                if (client.entry(entry.id.toLong()).starred != entry.extBookmarked) client.toggleBookmark(entry.id.toLong())
                db.entry.updateBookmarkedAndBookmarkedSynced(entry.id, entry.extBookmarked, bookmarkedSynced = true)
            }
        }
        val feeds = client.feeds()
        db.transaction {
            val kept = feeds.map { it.id.toString() }.toSet()
            // Feeds the server no longer lists lose their links and entries here.
            for (gone in db.feed.selectAll().filter { it.id !in kept }) {
                db.link.deleteForFeed(gone.id)
                db.entry.deleteByFeedId(gone.id)
                db.feed.deleteById(gone.id)
            }
            // Tags and their feed links are rebuilt from each feed's category, so a renamed or
            // removed category on the server shows here.
            db.tag.deleteAll()
            db.feedTag.deleteAll()
            for (feed in feeds) {
                // The feed's own settings are kept; the server doesn't hold them.
                val local = db.feed.selectById(feed.id.toString())
                // A feed seen for the first time gets openInBrowser false and showImages null.
                db.feed.insertOrReplace(feed.toFeed().copy(openInBrowser = local?.openInBrowser ?: false, showImages = local?.showImages))
                db.link.insertForFeed(feed.id.toString(), feed.links())
                feed.category?.let {
                    db.tag.insertOrReplace(it.id.toString(), it.title)
                    db.feedTag.insert(feed.id.toString(), it.id.toString())
                }
            }
        }
        // A missing or unreadable timestamp gives a null cursor, and changedAfter 0 asks for the
        // full listing.
        var cursor = conf.minifluxIncrementalSyncTimestamp?.toInstantOrNull()
        // Every page asks with the cursor the run began with, so the offset counts in one listing.
        val changedAfter = cursor?.epochSeconds ?: 0
        var offset = 0
        do {
            // With a total of 250 and pages of 100, offsets run 0, 100, 200; after the third page
            // the offset is 300, not below 250, and the loop ends. An empty page ends it too.
            val page = client.entries(changedAfter = changedAfter, offset = offset)
            db.transaction {
                val stored = page.entries.map { it.toEntry() }
                db.entry.insertOrReplace(stored.map { it.first })
                for ((entry, links) in stored) db.link.insertForEntry(entry.id, links)
            }
            offset += page.entries.size
            // The cursor moves to the newest changedAt seen but is stored only after the last
            // page, so a run that fails midway repeats the same listing next time.
            page.entries.mapNotNull { it.changedAt?.toInstantOrNull() }.maxOrNull()?.let { latest ->
                if (cursor == null || latest > cursor!!) cursor = latest
            }
        } while (page.entries.isNotEmpty() && offset < page.total)
        val now = Clock.System.now()
        db.entry.prune(before = now - PruneAge)
        // The cursor and lastPruneAt are written together, after every page is stored.
        db.conf.update { it.copy(minifluxIncrementalSyncTimestamp = cursor?.toString(), lastPruneAt = now.toString()) }
    }

    private suspend fun syncEmbedded() {
        val failures = mutableListOf<String>()
        for (feed in db.feed.selectAll()) {
            // A feed with no Self link is skipped and not counted as a failure.
            val self = db.link.selectByFeedId(feed.id).firstOrNull { it.rel == AtomLinkRel.Self } ?: continue
            try {
                val fetched = fetchFeed(self.href, userAgent)
                // Known entries keep their read and bookmark state.
                val new = fetched.entries.filter { db.entry.selectById(it.first.id) == null }
                db.transaction {
                    // feedId is set to the local feed's id, whatever the fetched result holds.
                    db.entry.insertOrReplace(new.map { it.first.copy(feedId = feed.id) })
                    for ((entry, links) in new) db.link.insertForEntry(entry.id, links)
                }
            } catch (e: Exception) {
                // One feed's failure doesn't stop the rest; each adds a line naming its feed.
                failures += "${feed.title}: ${e.message ?: e}"
            }
        }
        // Thrown only after every feed is tried; run then keeps the lines in lastError and skips
        // images and lastSyncAt.
        if (failures.isNotEmpty()) throw IllegalStateException(failures.joinToString("\n"))
    }

    /** Entries with no image take the first image of their content, else their page's og:image. */
    private suspend fun fetchOpenGraphImages() {
        // At most 50 entries per run, so a larger backlog is worked off over several runs.
        for (entry in db.entry.selectOgImagePending(limit = 50)) {
            val page = db.link.selectByEntryId(entry.id).firstOrNull { it.rel == AtomLinkRel.Alternate }?.href
            // The first img src, resolved against the entry's page when it has one; only without
            // an img is the page fetched for og:image, and a failed fetch or no match gives null.
            val image = ImgSrc.find(entry.contentText.orEmpty())?.let { page?.let { p -> resolve(p, it.groupValues[1]) } ?: it.groupValues[1] }
                ?: page?.let { runCatching { OgImage.find(httpClient(userAgent).get(it).bodyAsText()) }.getOrNull() }
                    ?.let { resolve(page, it.groupValues[1]) }
            // Written even when no image was found, together with the current time.
            db.entry.updateOgImage(entry.id, image, Clock.System.now())
        }
    }
}

private val PruneAge = 30.days
/**
 * Takes the first img tag's src, in either quote style.
 */
private val ImgSrc = Regex("<img[^>]+src=[\"']([^\"']+)", RegexOption.IGNORE_CASE)
/**
 * Only matches when property comes before content in the meta tag.
 */
private val OgImage = Regex("<meta[^>]+property=[\"']og:image[\"'][^>]+content=[\"']([^\"']+)", RegexOption.IGNORE_CASE)
