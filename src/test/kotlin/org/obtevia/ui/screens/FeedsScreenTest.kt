/*
 * Exercises the Feeds screen through the full app: adding a feed by URL and adding it again,
 * removing it, OPML import and export through a TestPlatform holding the file text, per-feed
 * settings, and a delete the Miniflux server refuses. Each UI test calls openFeeds first; it sets
 * the content, waits for the start screen and moves to the Feeds tab. The last test parses OPML
 * directly.
 */
package org.obtevia.ui.screens

import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.v2.createComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextClearance
import androidx.compose.ui.test.performTextInput
import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.obtevia.Stubs
import org.obtevia.TestPlatform
import org.obtevia.backend.MinifluxClient
import org.obtevia.db.table.ConfTable
import org.obtevia.opml.OpmlFeed
import org.obtevia.opml.parseOpml
import org.obtevia.ui.VestiApp
import org.obtevia.waitFor

class FeedsScreenTest {
    @get:Rule
    val rule = createComposeRule()

    /**
     * shown must be text that appears before Feeds is clicked; by default it is the start of the
     * unread title, whose count follows the parenthesis.
     */
    private fun openFeeds(database: org.obtevia.db.Database, platform: TestPlatform = TestPlatform(), shown: String = "Unread (") {
        rule.setContent { VestiApp(platform, database, "test") }
        rule.waitFor(shown)
        rule.onNodeWithText("Feeds").performClick()
    }

    /** The top bar's one button with neither text nor description: back, or else the menu. */
    private fun clickUnlabelled() = rule.onNode(
        hasClickAction() and SemanticsMatcher("unlabelled") {
            // A node matches only when it has neither property. onNode fails when more than one
            // node matches, so the current screen must have exactly one such button.
            SemanticsProperties.Text !in it.config && SemanticsProperties.ContentDescription !in it.config
        },
    ).performClick()

    @Test
    fun addOpenAndRemoveAFeed() {
        val database = Stubs.embeddedDatabase()
        openFeeds(database)
        rule.waitFor("You have no feeds yet")
        rule.onNodeWithText("+").performClick()
        rule.onNode(hasSetTextAction()).performTextInput("notaurl")
        rule.onNodeWithText("Add").performClick()
        rule.waitFor("URI is not absolute")
        // performTextInput inserts into what is there, so the rejected text is cleared first.
        rule.onNode(hasSetTextAction()).performTextClearance()
        rule.onNode(hasSetTextAction()).performTextInput("${Stubs.site}/rss.xml")
        rule.onNodeWithText("Add").performClick()
        rule.waitFor("Harbour Notes")
        // Both entries of rss.xml arrive unread.
        assertEquals(2, database.entry.selectUnread().size)
        // Added again, the feed keeps what was read.
        database.entry.updateReadAndReadSynced("harbour-ferry", read = true, readSynced = true)
        rule.onNodeWithText("+").performClick()
        rule.onNode(hasSetTextAction()).performTextInput("${Stubs.site}/rss.xml")
        rule.onNodeWithText("Add").performClick()
        // The feed is already listed, so no new text appears; the closing dialog is the sign that
        // the second add finished.
        rule.waitUntil(10_000) { rule.onAllNodesWithText("Add feed").fetchSemanticsNodes().isEmpty() }
        assertEquals(1, database.entry.selectUnread().size)
        rule.onNodeWithText("Harbour Notes").performClick()
        rule.waitFor("Harbour podcast")
        clickUnlabelled()
        rule.waitFor("Remove")
        rule.onNodeWithText("Remove").performClick()
        rule.waitFor("Removed Harbour Notes")
        // Summed so that one check covers both: no feed and no unread entry remain.
        assertEquals(0, database.feed.selectAll().size + database.entry.selectUnread().size)
    }

    @Test
    fun opmlImportTakesNestedFeedsAndTellsWhatFailedAndExportReadsBack() {
        // The OPML file names a fixed address; it is rewritten to Stubs.site so the import fetches
        // from the running stub site.
        val opml = File("stubs/site/feeds.opml").readText().replace("http://127.0.0.1:8000", Stubs.site)
        // The import reads this text from the platform. Later, the export's output is read back
        // from platform.saved.
        val platform = TestPlatform(opml)
        // Subscribed already, with an entry starred: importing it again keeps the star.
        val database = Stubs.embeddedDatabase("atom.xml")
        database.entry.updateBookmarkedAndBookmarkedSynced(database.entry.selectUnread()[0].id, bookmarked = true, bookmarkedSynced = true)
        openFeeds(database, platform)
        clickUnlabelled()
        rule.onNodeWithText("Import OPML").performClick()
        // The message reports both the count that imported and the outline that failed with its
        // error.
        rule.waitFor("Imported 2 feeds. Failed: Gone away")
        assertEquals(1, database.entry.selectBookmarked().size)
        assertEquals(listOf("Garden Diary", "Harbour"), database.feed.selectAll().map { it.title })
        clickUnlabelled()
        rule.onNodeWithText("Export OPML").performClick()
        rule.waitFor("Exported 2 feeds")
        // The export round-trips: parsing what was saved gives each feed's title, feed URL and
        // site URL.
        assertEquals(
            listOf(OpmlFeed("Garden Diary", "${Stubs.site}/atom.xml", "${Stubs.site}/garden/index.html"), OpmlFeed("Harbour", "${Stubs.site}/rss.xml", "${Stubs.site}/harbour/")),
            parseOpml(platform.saved!!),
        )
    }

    @Test
    fun feedSettingsSaveShareAndDelete() {
        val platform = TestPlatform()
        val database = Stubs.embeddedDatabase("atom.xml")
        openFeeds(database, platform)
        rule.waitFor("Feed settings")
        rule.onNodeWithText("Feed settings").performClick()
        rule.waitFor("${Stubs.site}/atom.xml")
        // The screen's one text field holds the title, which is cleared before the new one is
        // typed.
        rule.onNode(hasSetTextAction()).performTextClearance()
        rule.onNode(hasSetTextAction()).performTextInput("My garden")
        // The click makes Open in browser true, as the check after saving shows.
        rule.onNodeWithText("Open in browser").performClick()
        rule.onNodeWithText("Save").performClick()
        rule.waitFor("Saved")
        val feed = database.feed.selectById("${Stubs.site}/atom.xml")!!
        assertEquals("My garden" to true, feed.title to feed.openInBrowser)
        rule.onNodeWithText("Share").performClick()
        // The shared text is JSON with the saved title and flag side by side; the message argument
        // prints the whole text if the check fails.
        assertTrue(platform.shared!!, platform.shared!!.contains("\"title\":\"My garden\",\"openInBrowser\":true"))
        rule.onNodeWithText("Delete").performClick()
        rule.waitFor("You have no feeds yet")
    }

    @Test
    fun aDeleteTheServerRefusesIsShownAndTheFeedStays() {
        // The client creates the feed on the server directly, so the app learns of it only by
        // syncing.
        val server = Stubs.miniflux("t")
        val client = MinifluxClient(server, "t", "test")
        val feedId = runBlocking { client.createFeed("${Stubs.site}/rss.xml", null) }
        val database = Stubs.newDatabase()
        // Switching the backend to Miniflux, with the stub's URL and token, makes the app sync its
        // feeds from that server.
        database.conf.update { it.copy(backend = ConfTable.Backend.Miniflux, minifluxUrl = server, minifluxToken = "t") }
        // The Feeds screen reads its list once, as it opens: wait for the first sync, which stores the feed
        // before its entries. The list shows them by itself; the title's count can miss a quick sync.
        openFeeds(database, shown = "Ferry timetable changes")
        rule.waitFor("Feed settings")
        // Deleting the feed on the server behind the app's back makes the app's own delete fail
        // with 404. The error must show, and the local feed must stay.
        runBlocking { client.deleteFeed(feedId) }
        rule.onNodeWithText("Feed settings").performClick()
        rule.waitFor("${Stubs.site}/rss.xml")
        rule.onNodeWithText("Delete").performClick()
        rule.waitFor("404")
        assertEquals(1, database.feed.selectAll().size)
    }

    @Test
    fun opmlReaderSkipsOutlinesWithoutAFeedAndFallsBackForTitles() {
        // Nested outlines are flattened. The title wins over text, and text over the feed URL. The
        // feed URL is trimmed. Outlines without xmlUrl, the folder included, are skipped.
        assertEquals(
            listOf(OpmlFeed("T", "u1"), OpmlFeed("x", "u2", "h"), OpmlFeed("u3", "u3")),
            parseOpml(
                """<opml><body><outline text="folder"><outline title="T" text="x" xmlUrl="u1"/>
                <outline text="x" xmlUrl=" u2 " htmlUrl="h"/></outline><outline xmlUrl="u3"/><outline text="no feed"/></body></opml>""",
            ),
        )
    }
}
