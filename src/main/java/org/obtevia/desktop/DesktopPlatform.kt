/*
 * Provides the desktop's platform services to the UI. Podcast downloads stream over HTTP into a
 * folder named after the URL's hash, and playback decodes that file to PCM on an IO thread. The
 * volatile line is shared between the playing loop and stopAudio, which clears it to end playback.
 * File dialogs run on the Swing thread, while file reading and writing run on IO.
 */
package org.obtevia.desktop

import java.awt.Desktop
import java.awt.FileDialog
import java.awt.Frame
import java.awt.Toolkit
import java.awt.datatransfer.StringSelection
import java.io.File
import java.net.URI
import javax.sound.sampled.AudioFormat
import javax.sound.sampled.AudioSystem
import javax.sound.sampled.SourceDataLine
import io.ktor.client.request.prepareGet
import io.ktor.client.statement.bodyAsChannel
import io.ktor.http.contentLength
import io.ktor.utils.io.readAvailable
import kotlinx.coroutines.isActive
import org.obtevia.util.httpClient
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.swing.Swing
import kotlinx.coroutines.withContext
import org.obtevia.ui.VestiPlatform
import org.obtevia.ui.updates.UpdateService

/**
 * The desktop: the system browser, the clipboard for sharing, the system's file dialogs, Java Sound
 * for podcasts, downloaded with [userAgent] into [downloads].
 */
open class DesktopPlatform(
    private val userAgent: String = "Vesti",
    private val downloads: File = File(System.getProperty("java.io.tmpdir"), "vesti-podcasts"),
    updates: (DesktopPlatform) -> UpdateService? = { null },
) : VestiPlatform {
    // The factory receives this platform and may return null.
    override val updateService = updates(this)

    override val supportsPullToRefresh = false

    /** The desktop has no browser of its own, so every link opens in the system's. */
    override fun openUrl(url: String, useBuiltInBrowser: Boolean) {
        // Falls back to running xdg-open when the Java Desktop API cannot browse.
        if (Desktop.isDesktopSupported() && Desktop.getDesktop().isSupported(Desktop.Action.BROWSE)) {
            Desktop.getDesktop().browse(URI(url))
        } else {
            ProcessBuilder("xdg-open", url).start()
        }
    }

    /** Sharing on the desktop puts the text on the clipboard. */
    override fun shareText(text: String) {
        // The clipboard owner is null, so no notice arrives when other content replaces the text.
        Toolkit.getDefaultToolkit().systemClipboard.setContents(StringSelection(text), null)
    }

    override suspend fun downloadFile(url: String, onProgress: (Double?) -> Unit): String = download(url, downloads, onProgress)

    /** Downloads [url] into [folder], the name made unique by the URL's hash; gives the file's path. */
    suspend fun download(url: String, folder: File, onProgress: (Double?) -> Unit): String = withContext(Dispatchers.IO) {
        folder.mkdirs()
        val file = File(folder, "${url.hashCode().toUInt()}-" + url.substringBefore('?').substringAfterLast('/'))
        try {
            httpClient(userAgent).prepareGet(url).execute { response ->
                val total = response.contentLength()
                val body = response.bodyAsChannel()
                val buffer = ByteArray(64 * 1024)
                var done = 0L
                file.outputStream().use { out ->
                    while (true) {
                        // readAvailable returns -1 once the body ends, which ends the loop.
                        val read = body.readAvailable(buffer, 0, buffer.size)
                        if (read < 0) break
                        out.write(buffer, 0, read)
                        done += read
                        // The fraction is null when the server sends no Content-Length; 32768 of
                        // 65536 bytes reports 0.5.
                        onProgress(total?.let { done.toDouble() / it })
                    }
                }
            }
        } catch (e: Exception) {
            // The partial file is removed before the error propagates.
            file.delete()
            throw e
        }
        file.path
    }

    // Volatile, as stopAudio writes it from another thread than the playing loop reads it from.
    @Volatile
    private var line: SourceDataLine? = null

    /** Decodes to 16-bit PCM (MP3 through the mp3spi decoder) and plays on the default output. */
    override suspend fun playAudio(path: String, onPosition: (positionMs: Long, durationMs: Long) -> Unit) = withContext(Dispatchers.IO) {
        // Stops any playback already running before this one starts.
        stopAudio()
        val file = File(path)
        val fileFormat = AudioSystem.getAudioFileFormat(file)
        // The "duration" property is in microseconds, hence the division by 1000; otherwise frames
        // times 1000 over frame rate, so 441000 frames at 44100 Hz give 10000 ms.
        val durationMs = (fileFormat.properties()["duration"] as? Long)?.div(1000)
            ?: (fileFormat.frameLength * 1000 / fileFormat.format.frameRate).toLong()
        AudioSystem.getAudioInputStream(file).use { encoded ->
            val source = encoded.format
            // Signed 16-bit little-endian at the source's rate and channel count, two bytes per
            // channel, so a stereo frame is 4 bytes.
            val pcm = AudioFormat(AudioFormat.Encoding.PCM_SIGNED, source.sampleRate, 16, source.channels, source.channels * 2, source.sampleRate, false)
            AudioSystem.getAudioInputStream(pcm, encoded).use { decoded ->
                val out = AudioSystem.getSourceDataLine(pcm)
                line = out
                out.open(pcm)
                out.start()
                val buffer = ByteArray(8 * 1024)
                // The loop ends on coroutine cancellation, at end of stream, or once stopAudio or
                // a newer playback has replaced line.
                while (isActive && line === out) {
                    val read = decoded.read(buffer)
                    if (read < 0) break
                    out.write(buffer, 0, read)
                    onPosition(out.microsecondPosition / 1000, durationMs)
                }
                // Drains only when playback was not stopped, so the buffered tail plays out after
                // a natural end.
                if (line === out) out.drain()
                out.close()
            }
        }
    }

    // Clearing line first makes the playing loop exit; stop and flush discard audio already
    // buffered.
    override fun stopAudio() {
        line?.let {
            line = null
            it.stop()
            it.flush()
        }
    }

    // Null when the dialog is cancelled; the chosen file is read as text on IO.
    override suspend fun openFile(): String? {
        val file = chooseFile(FileDialog.LOAD, null) ?: return null
        return withContext(Dispatchers.IO) { file.readText() }
    }

    // False when the dialog is cancelled; otherwise content is written, replacing any existing
    // file.
    override suspend fun saveFile(suggestedName: String, content: String): Boolean {
        val file = chooseFile(FileDialog.SAVE, suggestedName) ?: return false
        withContext(Dispatchers.IO) { file.writeText(content) }
        return true
    }

    // Making the dialog visible blocks until it closes, and its file is null when the user
    // cancels.
    private suspend fun chooseFile(mode: Int, name: String?): File? = withContext(Dispatchers.Swing) {
        val dialog = FileDialog(null as Frame?, null, mode).apply { file = name }
        dialog.isVisible = true
        dialog.file?.let { File(dialog.directory, it) }
    }
}
