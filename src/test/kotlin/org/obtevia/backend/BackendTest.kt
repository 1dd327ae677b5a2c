/*
 * Checks addFeed on both backends against the local HTTP servers that Stubs starts. The embedded
 * backend fetches and parses the feed itself. The Miniflux backend subscribes through a
 * MinifluxClient, and its rename is checked by asking that client what the server now holds.
 */
package org.obtevia.backend

import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.obtevia.Stubs
import org.obtevia.parser.AtomLinkRel
import org.obtevia.util.toUrl

class BackendTest {
    @Test
    fun embeddedAddFeedFetchesAndParsesTheFeed() = runBlocking {
        val result = EmbeddedBackend("test").addFeed("${Stubs.site}/atom.xml".toUrl(), null)
        assertEquals("${Stubs.site}/atom.xml" to "Garden Diary", result.feed.id to result.feed.title)
        assertEquals("${Stubs.site}/garden/garlic.html", result.entries[0].second.single().href)
    }

    @Test
    fun minifluxAddFeedSubscribesOnTheServerAndRenames() = runBlocking {
        val client = MinifluxClient(Stubs.miniflux("t"), "t", "test")
        val result = MinifluxBackend(client).addFeed("${Stubs.site}/rss.xml".toUrl(), null)
        assertEquals("Harbour Notes", result.feed.title)
        assertEquals(2, result.entries.size)
        // The second entry, the podcast, has exactly one enclosure link, and it is audio/mpeg.
        assertEquals("audio/mpeg", result.entries[1].second.single { it.rel == AtomLinkRel.Enclosure }.type)
        MinifluxBackend(client).updateFeedTitle(result.feed.id, "Harbour")
        assertEquals("Harbour", client.feeds().single().title)
    }
}
