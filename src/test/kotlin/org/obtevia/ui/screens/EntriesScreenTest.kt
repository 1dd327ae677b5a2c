/*
 * Checks the entry list and grid in VestiApp on embedded databases, using the keyboard, the
 * buttons and the tab switch. It also checks two pure rules behind them. EntriesList.keeps decides
 * whether a row stays after a mark, and resolveSwipeRelease decides what a released swipe does.
 * Each UI step waits for the count in the title to change before the next one, because marks are
 * written in the background.
 */
package org.obtevia.ui.screens

import androidx.compose.ui.input.key.Key
import androidx.compose.ui.test.junit4.v2.createComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performKeyInput
import androidx.compose.ui.test.pressKey
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.obtevia.Stubs
import org.obtevia.waitFor
import org.obtevia.db.table.ConfTable
import org.obtevia.desktop.DesktopPlatform
import org.obtevia.ui.EntriesList
import org.obtevia.ui.VestiApp

class EntriesScreenTest {
    @get:Rule
    val rule = createComposeRule()


    @Test
    fun markReadAndBookmarkFromTheListMoveEntriesAndCounts() {
        val database = Stubs.embeddedDatabase("rss.xml", "atom.xml")
        rule.setContent { VestiApp(DesktopPlatform(), database, "test") }
        // Four entries are unread, two from rss.xml and two from atom.xml.
        rule.waitFor("Unread (4)")
        rule.waitFor("Harbour Notes · Ada Lind")
        // The list has focus: M marks the first entry read.
        rule.onRoot().performKeyInput { pressKey(Key.M) }
        rule.waitFor("Unread (3)")
        // Mark as read, and Bookmark too, takes the first row out of Unread and lowers the count
        // by one.
        rule.onAllNodesWithText("Mark as read")[0].performClick()
        rule.waitFor("Unread (2)")
        rule.onAllNodesWithText("Bookmark")[0].performClick()
        rule.waitFor("Unread (1)")
        // The test waits for the tab row to settle before clicking Starred.
        rule.waitFor("Podcasts")
        rule.onNodeWithText("Starred").performClick()
        rule.waitFor("Saved (1)")
        rule.waitFor("Remove bookmark")
        // M marks the starred entry read, and it stays starred.
        rule.onRoot().performKeyInput { pressKey(Key.M) }
        // The test waits on the database, because in Starred a read, bookmarked row stays where it
        // is.
        rule.waitUntil(10_000) { database.entry.selectBookmarked().single().extRead }
        rule.waitForIdle()
        rule.onNodeWithText("Remove bookmark").performClick()
        rule.waitFor("You have no bookmarks")
    }

    @Test
    fun theGridShowsTheSameEntriesAndAnEmptyListSaysWhy() {
        val database = Stubs.embeddedDatabase("atom.xml")
        // The grid view is set in conf before the app starts, so the first screen is the grid.
        database.conf.update { it.copy(entriesView = ConfTable.EntriesView.Grid) }
        rule.setContent { VestiApp(DesktopPlatform(), database, "test") }
        rule.waitFor("Planting garlic")
        rule.onAllNodesWithText("Mark as read")[0].performClick()
        rule.waitFor("Unread (1)")
        rule.onAllNodesWithText("Mark as read")[0].performClick()
        rule.waitFor("No unread entries")
    }

    @Test
    fun aMarkOrBookmarkKeepsTheRowOnlyWhereItStillBelongs() {
        // Unread keeps a row only while it is neither read nor bookmarked. Bookmarked keeps a row
        // while it is bookmarked, read or not. A feed's list keeps every row.
        assertEquals(listOf(true, false, false), listOf(false to false, true to false, false to true).map { EntriesList.Unread.keeps(it.first, it.second) })
        assertEquals(listOf(true, false), listOf(true, false).map { EntriesList.Bookmarked.keeps(read = true, bookmarked = it) })
        assertEquals(true, EntriesList.BelongToFeed("f").keeps(read = true, bookmarked = true))
    }

    @Test
    fun aSwipeCommitsPastTheThresholdOrByAFlingItsWay() {
        fun release(offset: Float, vx: Float, vy: Float = 0f) = resolveSwipeRelease(offset, vx, vy, widthPx = 1000f, escapeVelocityPx = 500f)
        // A release at rest at +400 px, 40% of the 1000 px width, commits, and a positive offset
        // means bookmark. A release at -399 px, just short on the other side, does nothing.
        assertEquals(SwipeRelease(commit = true, bookmark = true), release(400f, 0f))
        assertEquals(SwipeRelease(commit = false, bookmark = false), release(-399f, 0f))
        // A fling at -600 px/s is past the 500 px/s escape velocity in the offset's direction, so
        // it commits even at -50 px, with bookmark false.
        assertEquals(SwipeRelease(commit = true, bookmark = false), release(-50f, -600f))
        // A fast release back toward the start, or a mostly vertical one, decides nothing by speed.
        assertEquals(false, release(600f, -600f).commit)
        // A release with vy 900 and vx 600 is mostly vertical.
        assertEquals(false, release(100f, 600f, vy = 900f).commit)
    }
}
