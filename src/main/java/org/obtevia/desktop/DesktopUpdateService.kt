package org.obtevia.desktop

import io.ktor.client.request.get
import io.ktor.client.statement.bodyAsText
import java.io.File
import kotlinx.serialization.json.Json
import org.obtevia.parser.resolve
import org.obtevia.ui.updates.UpdateInstallResult
import org.obtevia.ui.updates.UpdateService
import org.obtevia.update.UpdateManifest
import org.obtevia.util.httpClient

/**
 * Updates from the manifest at [manifestUrl]: the download goes to [folder], where the build time
 * the user dismissed is kept too. A desktop app can't replace itself while it runs, so an
 * installed update asks for a restart.
 */
class DesktopUpdateService(
    private val manifestUrl: String,
    private val userAgent: String,
    private val folder: File,
    private val platform: DesktopPlatform,
) : UpdateService {
    override val currentVersionLabel = VersionName
    override val currentVersionCode = VersionCode
    override val currentBuildTime = BuildTime
    private val dismissed = File(folder, "dismissed-update")

    override suspend fun fetchLatest(): UpdateManifest =
        Json { ignoreUnknownKeys = true }.decodeFromString(httpClient(userAgent).get(manifestUrl).bodyAsText())

    override fun isDismissed(buildTime: Long) = dismissed.exists() && dismissed.readText().trim() == buildTime.toString()

    override fun dismiss(buildTime: Long) {
        folder.mkdirs()
        dismissed.writeText(buildTime.toString())
    }

    override suspend fun install(manifest: UpdateManifest, onProgress: (Double) -> Unit): UpdateInstallResult {
        platform.download(resolve(manifestUrl, manifest.downloadUrl), folder) { share -> share?.let(onProgress) }
        return UpdateInstallResult.RestartRequired
    }
}
