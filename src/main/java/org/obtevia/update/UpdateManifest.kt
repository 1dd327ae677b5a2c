package org.obtevia.update

import kotlinx.serialization.Serializable

/** The newest build, as the update server describes it; [downloadUrl] may be relative to the manifest. */
@Serializable
data class UpdateManifest(
    val versionName: String,
    val versionCode: Int,
    /** Milliseconds since the epoch; a dismissal is kept by it. */
    val buildTime: Long,
    val downloadUrl: String,
) {
    /** A higher version code, or the same one built later. */
    fun isNewerThan(versionCode: Int, buildTime: Long): Boolean =
        this.versionCode > versionCode || (this.versionCode == versionCode && this.buildTime > buildTime)
}
