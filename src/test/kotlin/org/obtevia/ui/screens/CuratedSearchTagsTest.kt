/*
 * Runs VestiApp on embedded databases subscribed to the local site's feeds. It checks following
 * from a curated collection, search and the tags tab, and also checks that parseCuratedCatalog
 * rejects bad JSON. start waits for the unread count in the title, so each test begins on a loaded
 * screen. The catalog test writes its own catalog file into the test resources and deletes it in
 * finally, so later tests do not see it.
 */
package org.obtevia.ui.screens

import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.v2.createComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextClearance
import androidx.compose.ui.test.performTextInput
import java.io.File
import kotlinx.serialization.SerializationException
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Rule
import org.junit.Test
import org.obtevia.Stubs
import org.obtevia.curated.parseCuratedCatalog
import org.obtevia.db.Database
import org.obtevia.desktop.DesktopPlatform
import org.obtevia.ui.VestiApp
import org.obtevia.waitFor

class CuratedSearchTagsTest {
    @get:Rule
    val rule = createComposeRule()

    private fun start(database: Database) {
        rule.setContent { VestiApp(DesktopPlatform(), database, "test") }
        // Only the prefix is matched, since the count differs from test to test.
        rule.waitFor("Unread (")
    }

    @Test
    fun followFromACuratedCollection() {
        // The tests' classes come first on the class path, so this catalog stands in for the shipped one.
        val catalog = File(javaClass.getResource("/")!!.toURI()).resolve("composeResources/org.obtevia.ui.resources/files/curated_feeds.json")
        catalog.parentFile.mkdirs()
        // The catalog lists two feeds, one the site serves and one it does not, so a follow and a
        // failed follow can both be checked.
        catalog.writeText(
            """{"collections": [{"id": "local", "name": "Loopback", "flag": "🏠", "feeds": [
                {"url": "${Stubs.site}/rss.xml", "title": "Harbour"}, {"url": "${Stubs.site}/missing.xml", "title": "Gone"}]}]}""",
        )
        try {
            val database = Stubs.embeddedDatabase()
            start(database)
            rule.onNodeWithText("Feeds").performClick()
            // The test expects exactly one clickable node with neither text nor content
            // description on the Feeds screen. Clicking it is what shows Curated feeds.
            rule.onNode(hasClickAction() and SemanticsMatcher("unlabelled") { SemanticsProperties.Text !in it.config && SemanticsProperties.ContentDescription !in it.config }).performClick()
            rule.onNodeWithText("Curated feeds").performClick()
            rule.waitFor("Loopback")
            rule.onNodeWithText("Loopback").performClick()
            rule.waitFor("2 feeds")
            rule.onAllNodesWithText("Follow")[0].performClick()
            rule.waitFor("Following")
            // The stored title comes from the feed itself, not the catalog's "Harbour".
            assertEquals(listOf("Harbour Notes"), database.feed.selectAll().map { it.title })
            // Only the missing feed's Follow button is left. Its fetch fails, and the 404 is
            // shown.
            rule.onNodeWithText("Follow").performClick()
            rule.waitFor("404")
        } finally {
            catalog.delete()
        }
    }

    @Test
    fun aMalformedCatalogIsRefused() {
        // A collection with only an id fails to decode rather than being filled with defaults.
        assertThrows(SerializationException::class.java) { parseCuratedCatalog("""{"collections": [{"id": "x"}]}""") }
    }

    @Test
    fun searchFindsEntriesByTheirTextNewestFirst() {
        val database = Stubs.embeddedDatabase("rss.xml", "atom.xml")
        start(database)
        rule.onNodeWithContentDescription("Search").performClick()
        // The query is upper case while the titles are not, so the search ignores case.
        rule.onNode(hasSetTextAction()).performTextInput("THE")
        rule.waitFor("Harbour podcast: the lighthouse")
        // Newest first: garlic is newer than the ferry entry, and the ferry entry is newer than
        // the podcast.
        assertEquals(
            listOf("Planting garlic", "Ferry timetable changes", "Harbour podcast: the lighthouse"),
            database.entry.search("THE").map { it.title },
        )
        rule.onNode(hasSetTextAction()).performTextClearance()
        rule.onNode(hasSetTextAction()).performTextInput("50%")
        // When nothing matches, the screen says No matches instead of showing an empty list.
        rule.waitFor("No matches")
        rule.onNode(hasSetTextAction()).performTextClearance()
        rule.onNode(hasSetTextAction()).performTextInput("lighthouse")
        rule.waitFor("Harbour podcast: the lighthouse")
        rule.onNodeWithText("Harbour podcast: the lighthouse").performClick()
        rule.waitFor("A talk with the lighthouse keeper.")
    }

    @Test
    fun aTagListsItsFeedsUnreadEntries() {
        val database = Stubs.embeddedDatabase("rss.xml", "atom.xml")
        // Tag 7 holds only the atom feed, so its list shows the garden entries and none from
        // rss.xml.
        database.tag.insertOrReplace("7", "Outdoors")
        database.feedTag.insert("${Stubs.site}/atom.xml", "7")
        database.conf.update { it.copy(showTagsTab = true) }
        start(database)
        // The podcasts tab comes once the episode is counted; the tabs move then.
        rule.waitFor("Podcasts")
        rule.onNodeWithText("Tags").performClick()
        rule.waitFor("1 feed")
        rule.onNodeWithText("Outdoors").performClick()
        rule.waitFor("Seed catalogue")
        assertEquals(0, rule.onAllNodesWithText("Ferry timetable changes").fetchSemanticsNodes().size)
    }
}
