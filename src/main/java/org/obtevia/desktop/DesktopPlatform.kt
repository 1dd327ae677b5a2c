package org.obtevia.desktop

import java.awt.Desktop
import java.awt.FileDialog
import java.awt.Frame
import java.awt.Toolkit
import java.awt.datatransfer.StringSelection
import java.io.File
import java.net.URI
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.swing.Swing
import kotlinx.coroutines.withContext
import org.obtevia.ui.VestiPlatform

/** The desktop: the system browser, the clipboard for sharing, the system's file dialogs. */
open class DesktopPlatform : VestiPlatform {
    override val supportsPullToRefresh = false

    /** The desktop has no browser of its own, so every link opens in the system's. */
    override fun openUrl(url: String, useBuiltInBrowser: Boolean) {
        if (Desktop.isDesktopSupported() && Desktop.getDesktop().isSupported(Desktop.Action.BROWSE)) {
            Desktop.getDesktop().browse(URI(url))
        } else {
            ProcessBuilder("xdg-open", url).start()
        }
    }

    /** Sharing on the desktop puts the text on the clipboard. */
    override fun shareText(text: String) {
        Toolkit.getDefaultToolkit().systemClipboard.setContents(StringSelection(text), null)
    }

    override fun stopAudio() {
    }

    override suspend fun openFile(): String? {
        val file = chooseFile(FileDialog.LOAD, null) ?: return null
        return withContext(Dispatchers.IO) { file.readText() }
    }

    override suspend fun saveFile(suggestedName: String, content: String): Boolean {
        val file = chooseFile(FileDialog.SAVE, suggestedName) ?: return false
        withContext(Dispatchers.IO) { file.writeText(content) }
        return true
    }

    private suspend fun chooseFile(mode: Int, name: String?): File? = withContext(Dispatchers.Swing) {
        val dialog = FileDialog(null as Frame?, null, mode).apply { file = name }
        dialog.isVisible = true
        dialog.file?.let { File(dialog.directory, it) }
    }
}
