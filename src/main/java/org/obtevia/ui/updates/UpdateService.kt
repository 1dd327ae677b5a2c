package org.obtevia.ui.updates

import org.obtevia.update.UpdateManifest

interface UpdateService {
    val currentVersionLabel: String

    val currentVersionCode: Int

    val currentBuildTime: Long

    suspend fun fetchLatest(): UpdateManifest

    /** True if the user has dismissed the build with this build time. */
    fun isDismissed(buildTime: Long): Boolean

    /**
     * Keyed by build time, the same value isDismissed later checks.
     */
    fun dismiss(buildTime: Long)

    /** Installs [manifest], reporting progress through [onProgress]. */
    suspend fun install(manifest: UpdateManifest, onProgress: (Double) -> Unit): UpdateInstallResult
}
