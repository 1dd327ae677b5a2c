package org.obtevia.desktop

import java.awt.Desktop
import java.awt.Toolkit
import java.awt.datatransfer.StringSelection
import java.net.URI
import org.obtevia.ui.VestiPlatform

/** The desktop: the system browser, the clipboard for sharing. */
class DesktopPlatform : VestiPlatform {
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
}
