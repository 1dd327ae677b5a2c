package org.obtevia.ui

import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import java.io.File
import kotlin.io.path.createTempDirectory
import org.junit.Rule
import org.junit.Test
import org.obtevia.db.Database
import org.obtevia.desktop.DesktopPlatform

class VestiAppTest {
    @get:Rule
    val rule = createComposeRule()

    @Test
    fun newDatabaseOpensSignIn() {
        val database = Database(File(createTempDirectory().toFile(), "vesti.db").path)
        rule.setContent { VestiApp(DesktopPlatform(), database, "test") }
        rule.waitUntil(10_000) { rule.onAllNodesWithText("Sign in").fetchSemanticsNodes().isNotEmpty() }
        rule.onAllNodesWithText("Miniflux URL").fetchSemanticsNodes().single()
    }
}
