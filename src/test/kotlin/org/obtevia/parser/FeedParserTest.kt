package org.obtevia.parser

import java.io.File
import org.junit.Assert.assertThrows
import kotlin.time.Instant
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.obtevia.db.table.LinkTable.Link

class FeedParserTest {
    private fun parse(name: String) = parseFeed(File("stubs/site/$name").readBytes(), "http://h/$name")

    @Test
    fun rssTakesContentAuthorDatesAndResolvesLinks() {
        val result = parse("rss.xml")
        assertEquals("Harbour Notes", result.feed.title)
        assertEquals(
            listOf(Link(AtomLinkRel.Self, "application/rss+xml", "http://h/rss.xml"), Link(AtomLinkRel.Alternate, "text/html", "http://h/harbour/")),
            result.feedLinks,
        )
        val (ferry, ferryLinks) = result.entries[0]
        assertEquals(listOf("harbour-ferry", "Ada Lind"), listOf(ferry.id, ferry.authorName))
        assertEquals(Instant.parse("2026-12-14T09:30:00Z"), ferry.published)
        // The full content keeps its HTML markup; the summary is a separate plain sentence.
        assertTrue(ferry.contentText!!.startsWith("<h2>Winter timetable</h2>"))
        assertEquals("The winter timetable starts on Monday.", ferry.summary)
        assertEquals(listOf(Link(AtomLinkRel.Alternate, "text/html", "http://h/harbour/ferry.html")), ferryLinks)
        val (podcast, podcastLinks) = result.entries[1]
        assertEquals("A talk with the lighthouse keeper.", podcast.summary)
        assertEquals(Instant.parse("2026-12-13T18:00:00Z"), podcast.published)
        // The enclosure is the podcast's second link; it carries its type and length alongside the
        // resolved href.
        assertEquals(Link(AtomLinkRel.Enclosure, "audio/mpeg", "http://h/episode.mp3", 12225), podcastLinks[1])
    }

    @Test
    fun atomFollowsXmlBaseAndTakesHtmlAndXhtmlContent() {
        val result = parse("atom.xml")
        assertEquals("Garden Diary", result.feed.title)
        // The document's own self link gives way to the URL it was fetched from.
        assertEquals(
            listOf(Link(AtomLinkRel.Self, "application/atom+xml", "http://h/atom.xml"), Link(AtomLinkRel.Alternate, "text/html", "http://h/garden/index.html")),
            result.feedLinks,
        )
        val (garlic, garlicLinks) = result.entries[0]
        assertEquals(Instant.parse("2026-12-15T07:00:00Z"), garlic.published)
        assertEquals("Noor Haddad", garlic.authorName)
        // Because of xml:base, garlic.html resolves under garden/ rather than at the root.
        assertEquals("http://h/garden/garlic.html", garlicLinks.single().href)
        assertTrue(garlic.contentText!!.startsWith("<p>Cloves go in <em>before</em> the frost.</p>"))
        // The summary is the content's text with the <p> and <em> tags dropped.
        assertEquals("Cloves go in before the frost.", garlic.summary)
        val (seeds, seedLinks) = result.entries[1]
        assertEquals(Instant.parse("2026-12-10T12:00:00Z"), seeds.published)
        assertEquals("Sam Okafor", seeds.authorName)
        assertEquals("http://h/garden/seeds.html", seedLinks.single().href)
        // Inside the XHTML content a relative href stays as written, while the entry's own link is
        // resolved. The content is also passed as the failure message, so a failure shows it.
        assertTrue(seeds.contentText!!, seeds.contentText!!.contains("<h3") && seeds.contentText!!.contains("href=\"beans.html\""))
    }

    @Test
    fun datesReadInEitherFormatElseNull() {
        // Named zones and the short form without weekday or seconds are both read: 10:00 EST gives
        // 15:00 UTC, and 10:00+02:00 gives 08:00 UTC.
        assertEquals(Instant.parse("2026-12-01T15:00:00Z"), parseDate("Tue, 1 Dec 2026 10:00:00 EST"))
        assertEquals(Instant.parse("2026-12-01T10:00:00Z"), parseDate("1 Dec 2026 10:00 GMT"))
        assertEquals(Instant.parse("2026-12-01T08:00:00Z"), parseDate("2026-12-01T10:00:00+02:00"))
        assertNull(parseDate("yesterday"))
    }

    @Test
    fun otherDocumentsAreRefused() {
        // An HTML page is neither RSS nor Atom, so parseFeed throws instead of returning an empty
        // feed.
        assertThrows(IllegalArgumentException::class.java) { parseFeed("<html><body/></html>".toByteArray(), "http://h/") }
    }
}
