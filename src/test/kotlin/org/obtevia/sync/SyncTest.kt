/*
 * Runs Sync against a fresh database and, for Miniflux, against a local server started by Stubs.
 * Between runs the tests make changes on both sides. Each test first writes the sign-in into conf,
 * since Sync takes its backend from there. It then calls run inside runBlocking and checks the
 * database, lastError and the unauthorized flow afterwards. The Miniflux tests use their own
 * MinifluxClient to change and read the server directly.
 */
package org.obtevia.sync

import java.io.File
import kotlin.io.path.createTempDirectory
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.obtevia.Stubs
import org.obtevia.backend.EmbeddedBackend
import org.obtevia.backend.MinifluxClient
import org.obtevia.db.table.ConfTable
import org.obtevia.util.toUrl

class SyncTest {
    private val db = Stubs.newDatabase()
    private val sync = Sync(db, CoroutineScope(Dispatchers.IO), "test")

    /**
     * The backend, URL and token are written in one conf update.
     */
    private fun signIn(url: String, token: String) =
        db.conf.update { it.copy(backend = ConfTable.Backend.Miniflux, minifluxUrl = url, minifluxToken = token) }

    @Test
    fun minifluxSyncTakesTheServersChangesAndSendsOurs() = runBlocking {
        val server = Stubs.miniflux("t")
        val client = MinifluxClient(server, "t", "test")
        val feedId = client.createFeed("${Stubs.site}/rss.xml", null).toString()
        signIn(server, "t")
        sync.run(SyncReason.User)
        assertNull(sync.lastError.value)
        assertEquals(listOf(feedId), db.feedTag.selectFeedIdsByTagId("1"))
        // This takes the first two unread entries of rss.xml, ferry and then podcast.
        val (ferry, podcast) = db.entry.selectUnread()
        // One change is made on the server, ferry read there. Three are made locally with their
        // synced flags cleared: podcast read, podcast bookmarked, and its enclosure given a
        // downloaded file. The next run therefore has to both pull and push.
        client.updateEntries(listOf(ferry.id.toLong()), "read")
        db.entry.updateReadAndReadSynced(podcast.id, read = true, readSynced = false)
        db.entry.updateBookmarkedAndBookmarkedSynced(podcast.id, bookmarked = true, bookmarkedSynced = false)
        db.link.updateEnclosureProgress(db.link.selectAudioEnclosures().single().linkId, null, "/podcasts/episode.mp3")
        sync.run(SyncReason.User)
        assertTrue(db.entry.selectById(ferry.id)!!.extRead)
        val remote = client.entry(podcast.id.toLong())
        assertEquals("read" to true, remote.status to remote.starred)
        // After the push, no entry is left marked as unsynced.
        assertEquals(0, db.entry.selectUnsynced().size)
        // The podcast came back changed, and its enclosure still knows its download.
        assertEquals("/podcasts/episode.mp3", db.link.selectAudioEnclosures().single().filePath)
    }

    @Test
    fun minifluxSyncTakesEveryPageOfTheChanges() = runBlocking {
        val server = Stubs.miniflux("t")
        val client = MinifluxClient(server, "t", "test")
        // 510 entries, more than a page, changed in two batches a second apart.
        for ((name, count) in listOf("a" to 250, "b" to 260)) {
            val file = File(createTempDirectory().toFile(), "$name.xml")
            // Each file is a bare RSS document of count items, and the server reads it through its
            // file: URI.
            file.writeText("<rss><channel><title>$name</title>" + (1..count).joinToString("") { "<item><title>$name$it</title><guid>$name$it</guid></item>" } + "</channel></rss>")
            client.createFeed(file.toURI().toString(), null)
            // Waiting 1.1 s rather than exactly 1 s puts the second batch at least a whole second
            // after the first.
            delay(1_100)
        }
        signIn(server, "t")
        sync.run(SyncReason.User)
        // All 510 arrive only if every page of the changes is fetched.
        assertEquals(510, db.entry.selectUnread().size)
    }

    @Test
    fun embeddedSyncAddsNewEntriesKeepsReadStateAndFindsImages() = runBlocking {
        db.conf.update { it.copy(backend = ConfTable.Backend.Embedded) }
        val feed = EmbeddedBackend("test").addFeed("${Stubs.site}/atom.xml".toUrl(), null)
        db.feed.insertOrReplace(feed.feed)
        db.link.insertForFeed(feed.feed.id, feed.feedLinks)
        // The first entry is stored already read. Afterwards only the seed entry is unread, so the
        // sync keeps the local read state.
        db.entry.insertOrReplace(listOf(feed.entries[0].first.copy(extRead = true)))
        sync.run(SyncReason.User)
        val unread = db.entry.selectUnread()
        assertEquals(listOf("Seed catalogue"), unread.map { it.title })
        // It has no image of its own, so it takes its page's og:image.
        assertEquals("${Stubs.site}/garden/images/seeds.png", unread.single().extOpenGraphImageUrl)
        // Counting from the epoch takes in every entry whose og:image fetch time is set; exactly
        // one is expected.
        assertEquals(1, db.entry.countByOgImageFetchedAfter(kotlin.time.Instant.fromEpochMilliseconds(0)).toInt())
    }

    @Test
    fun aFailureStaysUntilTheNextRunAndARefusalIsCounted() = runBlocking {
        val server = Stubs.miniflux("t")
        signIn(server, "revoked")
        // UNDISPATCHED subscribes to unauthorized before run starts, so the refusal emitted during
        // run is not missed. The first value, 1, is the count of refusals.
        val refused = async(start = CoroutineStart.UNDISPATCHED) { sync.unauthorized.first() }
        sync.run(SyncReason.User)
        assertEquals(1L, refused.await())
        // The error from the refused run stays in lastError until the next run succeeds and clears
        // it.
        assertTrue(sync.lastError.value!!.contains("401"))
        signIn(server, "t")
        sync.run(SyncReason.User)
        assertNull(sync.lastError.value)
    }
}
