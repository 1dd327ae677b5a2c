package org.obtevia.update

import kotlinx.serialization.Serializable

/** The newest build, as the update server describes it. */
@Serializable
data class UpdateManifest(val versionName: String)
