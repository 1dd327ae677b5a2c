package org.obtevia.desktop

import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Window
import androidx.compose.ui.window.application
import androidx.compose.ui.window.rememberWindowState
import java.io.File
import org.obtevia.db.Database
import org.obtevia.ui.VestiApp

const val VersionName = "1.0.0"

/**
 * Opens the app's window. System properties: `vesti.db`, the SQLite file (default
 * `~/.vesti/vesti.db`); `vesti.podcasts`, the folder for downloaded episodes (default
 * `~/.vesti/podcasts`).
 */
fun main() {
    val home = File(System.getProperty("user.home"), ".vesti")
    val database = Database(System.getProperty("vesti.db") ?: File(home, "vesti.db").path)
    val userAgent = "Vesti/$VersionName (${System.getProperty("os.name")}; ${System.getProperty("os.arch")})"
    application {
        Window(
            onCloseRequest = ::exitApplication,
            title = "Vesti",
            state = rememberWindowState(width = 1100.dp, height = 800.dp),
        ) {
            VestiApp(DesktopPlatform(userAgent, File(System.getProperty("vesti.podcasts") ?: File(home, "podcasts").path)), database, userAgent)
        }
    }
}
