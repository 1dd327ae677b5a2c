package org.obtevia.ui

import org.obtevia.ui.updates.UpdateService

/** What the app asks of the system it runs on. */
interface VestiPlatform {
    /** Where newer builds come from; null where there is none to ask. */
    val updateService: UpdateService?

    /** Whether the entry list offers pull-to-refresh, and so shows a running sync itself. */
    val supportsPullToRefresh: Boolean

    /** Opens [url] in a browser; [useBuiltInBrowser] asks for one inside the app where there is one. */
    fun openUrl(url: String, useBuiltInBrowser: Boolean)

    /** Hands [text] to the system's way of sharing. */
    fun shareText(text: String)

    /** Downloads [url] to a local file, reporting the share done (null while the size is unknown); gives the file's path. */
    suspend fun downloadFile(url: String, onProgress: (Double?) -> Unit): String

    /**
     * Plays the audio file at [path], reporting position and duration in milliseconds as it goes;
     * returns when it ends or [stopAudio] stops it.
     */
    suspend fun playAudio(path: String, onPosition: (positionMs: Long, durationMs: Long) -> Unit)

    fun stopAudio()

    /** Lets the user pick a file and gives its text; null when they cancel. */
    suspend fun openFile(): String?

    /** Lets the user name a file, [suggestedName] first, and writes [content] to it; false when they cancel. */
    suspend fun saveFile(suggestedName: String, content: String): Boolean
}
