package org.obtevia.desktop

import androidx.compose.runtime.remember
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Window
import androidx.compose.ui.window.application
import androidx.compose.ui.window.rememberWindowState
import java.io.File
import org.obtevia.db.Database
import org.obtevia.ui.VestiApp

const val VersionName = "1.0.0"
const val VersionCode = 1

/** When this build was made, in milliseconds since the epoch (2026-12-16). */
const val BuildTime = 1_797_379_200_000L

/**
 * Opens the app's window. System properties: `vesti.db`, the SQLite file (default
 * `~/.vesti/vesti.db`); `vesti.podcasts`, the folder for downloaded episodes (default
 * `~/.vesti/podcasts`); `vesti.updateManifest`, the update manifest's URL (unset: no update check).
 * Downloaded updates go to `~/.vesti/updates`.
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
            val platform = remember {
                val downloads = File(System.getProperty("vesti.podcasts") ?: File(home, "podcasts").path)
                val manifest = System.getProperty("vesti.updateManifest")
                DesktopPlatform(userAgent, downloads) { manifest?.let { url -> DesktopUpdateService(url, userAgent, File(home, "updates"), it) } }
            }
            VestiApp(platform, database, userAgent)
        }
    }
}
