/*
 * Drives the whole VestiApp in a Compose test rule, with a fresh database per test and Miniflux
 * servers from Stubs. The tests go from sign-in through the first sync to log-out. They wait for
 * visible text, above all the unread count in the title, because sync and the counts are written
 * in the background. Some tests prepare conf and entries before start, so the app opens already
 * signed in or already holding data.
 */
package org.obtevia.ui

import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.v2.createComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextClearance
import androidx.compose.ui.test.performTextInput
import kotlin.time.Clock
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.obtevia.Stubs
import org.obtevia.waitFor
import org.obtevia.backend.MinifluxClient
import org.obtevia.db.table.ConfTable
import org.obtevia.db.table.EntryTable
import org.obtevia.db.table.FeedTable
import org.obtevia.desktop.DesktopPlatform
import org.obtevia.sync.Sync
import org.obtevia.sync.SyncReason

class VestiAppTest {
    @get:Rule
    val rule = createComposeRule()

    private val database = Stubs.newDatabase()

    /**
     * Content is set only when a test calls start, so a test can fill the database first.
     */
    private fun start() = rule.setContent { VestiApp(DesktopPlatform(), database, "test") }


    /**
     * A field is found by its label together with its set-text action, which leaves out the button
     * or heading that shows the same words.
     */
    private fun field(label: String) = rule.onNode(hasSetTextAction() and hasText(label))

    @Test
    fun newDatabaseOpensSignIn() {
        start()
        rule.waitFor("Sign in")
        rule.onAllNodesWithText("Miniflux URL").fetchSemanticsNodes().single()
    }

    @Test
    fun minifluxSignInChecksTheFieldsAndTheTokenThenSyncs() {
        val server = Stubs.miniflux("good-token")
        val client = MinifluxClient(server, "good-token", "test")
        runBlocking { client.createFeed("${Stubs.site}/rss.xml", null) }
        start()
        rule.waitFor("Sign in")
        rule.onNodeWithText("Sign in").performClick()
        rule.waitFor("Enter your Miniflux server URL")
        field("Miniflux URL").performTextInput(server)
        field("API token").performTextInput("wrong-token")
        // With both fields filled, the hint asking for the server URL is no longer shown.
        assertTrue(rule.onAllNodesWithText("Enter your Miniflux").fetchSemanticsNodes().isEmpty())
        rule.onNodeWithText("Sign in").performClick()
        // The server refuses the wrong token and 401 appears on screen. Clearing the token field
        // then removes that message.
        rule.waitFor("401")
        field("API token").performTextClearance()
        assertTrue(rule.onAllNodesWithText("401", substring = true).fetchSemanticsNodes().isEmpty())
        field("API token").performTextInput("good-token")
        rule.onNodeWithText("Sign in").performClick()
        // The first sync runs at once, and the title's count follows it.
        rule.waitFor("Unread (2)")
        val conf = database.conf.select()
        assertEquals(ConfTable.Backend.Miniflux to "good-token", conf.backend to conf.minifluxToken)
        // A feed added on the server after sign-in reaches the app through the Sync button: the 2
        // earlier entries plus 2 new ones.
        runBlocking { client.createFeed("${Stubs.site}/atom.xml", null) }
        rule.onNodeWithContentDescription("Sync").performClick()
        rule.waitFor("Unread (4)")
    }

    @Test
    fun theStartUpSyncsChangesReachTheTitlesCount() {
        val server = Stubs.miniflux("t")
        val client = MinifluxClient(server, "t", "test")
        runBlocking { client.createFeed("${Stubs.site}/rss.xml", null) }
        database.conf.update { it.copy(backend = ConfTable.Backend.Miniflux, minifluxUrl = server, minifluxToken = "t") }
        // A first sync runs before the app starts, and then every entry is marked read on the
        // server. The app's start-up sync has those read changes to pull.
        runBlocking { Sync(database, this, "test").run(SyncReason.User) }
        runBlocking { client.updateEntries(database.entry.selectUnread().map { it.id.toLong() }, "read") }
        // Enough long local entries that the first count refresh outlasts the start-up sync.
        database.entry.insertOrReplace((1..5000).map { EntryTable.Entry("x$it", "local", "t$it", null, "s".repeat(2_000), Clock.System.now(), null) })
        start()
        // The count of 5000 shows the two synced entries went read. A count taken before the
        // start-up sync finished would still be 5002, so the title must refresh after the sync.
        rule.waitFor("Unread (5000)")
    }

    @Test
    fun aSessionTheServerRefusesEndsAtSignIn() {
        database.conf.update {
            it.copy(backend = ConfTable.Backend.Miniflux, minifluxUrl = Stubs.miniflux("t"), minifluxToken = "revoked")
        }
        start()
        rule.waitFor("Sign in")
        // The refusal ends the session by clearing the backend in conf, not only by showing the
        // sign-in screen.
        assertEquals(null, database.conf.select().backend)
    }

    @Test
    fun embeddedSignInThenLogOutClearsEverything() {
        start()
        rule.waitFor("Sign in")
        rule.onNodeWithText("Embedded").performClick()
        rule.waitFor("Embedded mode is experimental")
        rule.onNodeWithText("Sign in").performClick()
        rule.waitFor("Unread (0)")
        assertEquals(ConfTable.Backend.Embedded, database.conf.select().backend)
        // A feed is written straight to the database, so log-out has something to remove.
        database.feed.insertOrReplace(FeedTable.Feed("f", "A feed"))
        rule.onNodeWithText("Settings").performClick()
        // performScrollTo brings Log out into view before the click, in case it lies below the
        // visible part of Settings.
        rule.onNodeWithText("Log out").performScrollTo().performClick()
        rule.waitFor("Sign in")
        assertEquals(null, database.conf.select().backend)
        assertEquals(emptyList<FeedTable.Feed>(), database.feed.selectAll())
    }
}
