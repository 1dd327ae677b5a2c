package org.obtevia

import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.onAllNodesWithText
import java.io.File
import java.net.ServerSocket
import java.net.Socket
import kotlin.io.path.createTempDirectory
import kotlinx.coroutines.runBlocking
import org.obtevia.backend.EmbeddedBackend
import org.obtevia.db.Database
import org.obtevia.db.table.ConfTable
import org.obtevia.desktop.DesktopPlatform
import org.obtevia.ui.updates.UpdateService
import org.obtevia.util.toUrl

/** Waits until some node's text holds [text]. */
fun ComposeTestRule.waitFor(text: String) =
    waitUntil(10_000) { onAllNodesWithText(text, substring = true).fetchSemanticsNodes().isNotEmpty() }

/** The desktop platform, but the file dialogs give [openText] and keep what is saved, and sharing is kept. */
class TestPlatform(
    private val openText: String? = null,
    updates: (DesktopPlatform) -> UpdateService? = { null },
) : DesktopPlatform(updates = updates) {
    var saved: String? = null
    var shared: String? = null

    override suspend fun openFile() = openText

    override suspend fun saveFile(suggestedName: String, content: String): Boolean {
        saved = content
        return true
    }

    override fun shareText(text: String) {
        shared = text
    }
}

/** Starts the stand-ins of stubs/ on free loopback ports; they stop when the tests' JVM exits. */
object Stubs {
    /** The web the feeds come from, stubs/site, served once for all tests. */
    val site: String by lazy { start("-m", "http.server", "{port}", "--bind", "127.0.0.1", "--directory", "stubs/site") }

    /** A new Miniflux stand-in, empty, answering to [token]. */
    fun miniflux(token: String): String = start("stubs/miniflux.py", "--port", "{port}", "--token", token)

    fun newDatabase() = Database(File(createTempDirectory().toFile(), "vesti.db").path)

    /** A database signed in to embedded mode and subscribed to the [feeds] of the site. */
    fun embeddedDatabase(vararg feeds: String) = newDatabase().apply {
        conf.update { it.copy(backend = ConfTable.Backend.Embedded) }
        for (name in feeds) {
            val result = runBlocking { EmbeddedBackend("test").addFeed("$site/$name".toUrl(), null) }
            feed.insertOrReplace(result.feed)
            link.insertForFeed(result.feed.id, result.feedLinks)
            entry.insertOrReplace(result.entries.map { it.first })
            for ((e, links) in result.entries) link.insertForEntry(e.id, links)
        }
    }

    private fun start(vararg args: String): String {
        val port = ServerSocket(0).use { it.localPort }
        val process = ProcessBuilder(listOf("python3") + args.map { it.replace("{port}", "$port") })
            .redirectErrorStream(true).redirectOutput(ProcessBuilder.Redirect.DISCARD).start()
        Runtime.getRuntime().addShutdownHook(Thread { process.destroy() })
        repeat(100) {
            if (runCatching { Socket("127.0.0.1", port).close() }.isSuccess) return "http://127.0.0.1:$port"
            Thread.sleep(100)
        }
        error("The stand-in did not start: ${args.joinToString(" ")}")
    }
}
