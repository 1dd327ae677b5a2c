/*
 * Checks that toggles on the Settings screen change the other tabs at once and are written to the
 * conf table. It also checks that database statistics count rows per table and entry state. The
 * update tests have the desktop update service offer, download and dismiss a build described by a
 * manifest on the stub site; updates() builds that service per platform from a manifest name and a
 * download folder.
 */
package org.obtevia.ui.screens

import androidx.compose.ui.test.junit4.v2.createComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import java.io.File
import kotlin.io.path.createTempDirectory
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.obtevia.Stubs
import org.obtevia.TestPlatform
import org.obtevia.db.table.ConfTable
import org.obtevia.dbstats.DbStats
import org.obtevia.desktop.DesktopUpdateService
import org.obtevia.desktop.DesktopPlatform
import org.obtevia.ui.VestiApp
import org.obtevia.update.UpdateManifest
import org.obtevia.waitFor

class SettingsScreenTest {
    @get:Rule
    val rule = createComposeRule()

    /**
     * The inverse of waitFor: it waits up to ten seconds until no node shows the text.
     */
    private fun gone(text: String) = rule.waitUntil(10_000) { rule.onAllNodesWithText(text).fetchSemanticsNodes().isEmpty() }

    @Test
    fun settingsChangeTheOtherScreensAndAreKept() {
        val database = Stubs.embeddedDatabase("rss.xml")
        rule.setContent { VestiApp(TestPlatform(), database, "test") }
        rule.waitFor("Podcasts")
        rule.onNodeWithText("Settings").performClick()
        // Podcasts starts shown and Tags hidden; each click flips one, giving the false and true
        // in the check below.
        rule.onNodeWithText("Show podcasts tab").performClick()
        gone("Podcasts")
        rule.onNodeWithText("Show tags tab").performClick()
        rule.waitFor("Tags")
        rule.onNodeWithText("Grid").performClick()
        // Conf writes land asynchronously, so each is awaited before the next click.
        rule.waitUntil(10_000) { database.conf.select().entriesView == ConfTable.EntriesView.Grid }
        rule.onNodeWithText("+").performClick()
        rule.waitUntil(10_000) { database.conf.select().entryBodyFontSize == 17 }
        // The language picker opens from its current value, System default, and choosing Deutsch
        // stores the code de.
        rule.onNodeWithText("System default").performClick()
        rule.onNodeWithText("Deutsch").performClick()
        rule.waitUntil(10_000) { database.conf.select().language == "de" }
        val conf = database.conf.select()
        assertEquals(
            listOf(false, true, ConfTable.EntriesView.Grid, 17),
            listOf(conf.showPodcastsTab, conf.showTagsTab, conf.entriesView, conf.entryBodyFontSize),
        )
        // The statistics entry lies below the visible part of the screen, so it is scrolled into
        // view before the click.
        rule.onNodeWithText("Database statistics").performScrollTo().performClick()
        rule.waitFor("Schema version")
        rule.waitFor("Embedded")
    }

    @Test
    fun statisticsCountEachTableAndTheEntriesStates() {
        val database = Stubs.embeddedDatabase("rss.xml")
        // Worked numbers: rss.xml gives two entries. The ferry entry, read but not synced, makes
        // unread 1 and pending sync 1. The podcast entry, bookmarked and synced, adds a bookmark
        // without a pending sync.
        database.entry.updateReadAndReadSynced("harbour-ferry", read = true, readSynced = false)
        database.entry.updateBookmarkedAndBookmarkedSynced("harbour-podcast-1", bookmarked = true, bookmarkedSynced = true)
        val stats = database.readStats()
        assertEquals(1, stats.version)
        assertTrue(stats.sizeBytes > 0)
        assertEquals(DbStats.Table("entry", 2, unreadCount = 1, bookmarkedCount = 1, pendingSyncCount = 1), stats.tables.single { it.name == "entry" })
        assertEquals(DbStats.Table("link", 5), stats.tables.single { it.name == "link" })
    }

    /**
     * Each call builds a new service for the given platform, reading the named manifest and
     * downloading into folder. A later service over the same folder sees what an earlier one
     * stored.
     */
    private fun updates(manifest: String, folder: File): (DesktopPlatform) -> DesktopUpdateService =
        { DesktopUpdateService("${Stubs.site}/update/$manifest", "test", folder, it) }

    @Test
    fun aNewerBuildIsOfferedUntilLaterAndDownloadsOnUpdate() {
        val folder = createTempDirectory().toFile()
        rule.setContent { VestiApp(TestPlatform(updates = updates("manifest.json", folder)), Stubs.newDatabase(), "test") }
        rule.waitFor("Version 1.1.0 is ready to install.")
        rule.onNodeWithText("Update").performClick()
        rule.waitFor("Restart Vesti to finish the update.")
        assertEquals(1, folder.listFiles()!!.count { it.name.endsWith("vesti-1.1.0.zip") })
        // Later dismisses the offer. A new service over the same folder, with a new platform,
        // still reports the dismissal, which the last check shows.
        rule.onNodeWithText("Later").performClick()
        gone("Version 1.1.0 is ready to install.")
        // Kept for that build across starts.
        assertTrue(updates("manifest.json", folder)(TestPlatform()).isDismissed(1797984000000))
    }

    @Test
    fun aFailedDownloadShowsItsError() {
        rule.setContent { VestiApp(TestPlatform(updates = updates("broken.json", createTempDirectory().toFile())), Stubs.newDatabase(), "test") }
        // broken.json offers a version whose download fails, and the failure's 404 must show.
        rule.waitFor("Version 1.2.0")
        rule.onNodeWithText("Update").performClick()
        rule.waitFor("404")
    }

    @Test
    fun onlyAHigherVersionOrTheSameBuiltLaterIsNewer() {
        val manifest = UpdateManifest("1.1.0", versionCode = 2, buildTime = 100, downloadUrl = "x")
        // Against code 2, built at 100: code 1 is newer at any time; code 2 built at 99 is newer;
        // the same code and time is not; code 3 is not, even at time 0.
        assertEquals(listOf(true, true, false, false), listOf(1 to 500L, 2 to 99L, 2 to 100L, 3 to 0L).map { (code, time) -> manifest.isNewerThan(code, time) })
    }
}
