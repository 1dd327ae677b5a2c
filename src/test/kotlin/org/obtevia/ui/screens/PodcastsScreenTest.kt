/*
 * Runs the Podcasts tab over rss.xml after adding an extra audio enclosure to harbour-ferry that
 * points at a missing file. Playing the working episode downloads it, shows elapsed time and
 * stops. Playing the missing one shows the 404 error.
 */
package org.obtevia.ui.screens

import androidx.compose.ui.test.junit4.v2.createComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.obtevia.Stubs
import org.obtevia.db.table.LinkTable.Link
import org.obtevia.desktop.DesktopPlatform
import org.obtevia.parser.AtomLinkRel
import org.obtevia.ui.VestiApp
import org.obtevia.waitFor

class PodcastsScreenTest {
    @get:Rule
    val rule = createComposeRule()

    @Test
    fun anEpisodeDownloadsPlaysAndStopsAndAFailedDownloadSaysWhy() {
        val database = Stubs.embeddedDatabase("rss.xml")
        database.link.insertForEntry("harbour-ferry", listOf(Link(AtomLinkRel.Enclosure, "audio/mpeg", "${Stubs.site}/gone.mp3")))
        rule.setContent { VestiApp(DesktopPlatform(), database, "test") }
        rule.waitFor("Podcasts")
        rule.onNodeWithText("Podcasts").performClick()
        rule.waitFor("Harbour podcast: the lighthouse")
        // The newest entry's episode comes first: the one whose file is gone.
        rule.onAllNodesWithContentDescription("Play")[1].performClick()
        rule.waitFor("0:01")
        assertTrue(database.link.selectAudioEnclosures()[1].filePath!!.endsWith("episode.mp3"))
        rule.onNodeWithContentDescription("Stop").performClick()
        // Two Play buttons again means the stopped episode's button has turned back from Stop.
        rule.waitUntil(10_000) { rule.onAllNodesWithContentDescription("Play").fetchSemanticsNodes().size == 2 }
        rule.onAllNodesWithContentDescription("Play")[0].performClick()
        rule.waitFor("404")
    }
}
