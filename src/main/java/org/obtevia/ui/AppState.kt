package org.obtevia.ui

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.buffer
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.jetbrains.compose.resources.getString
import org.obtevia.backend.backend
import org.obtevia.curated.CuratedCatalog
import org.obtevia.db.Database
import org.obtevia.db.table.ConfTable
import org.obtevia.sync.Sync
import org.obtevia.sync.SyncReason
import org.obtevia.ui.resources.Res
import org.obtevia.ui.resources.update_restart
import org.obtevia.ui.updates.UpdateInstallResult
import org.obtevia.update.UpdateManifest

/**
 * The state every screen renders from: the conf, the navigation stack, the counts in the bars and
 * the entry shown. Its coroutines run in [scope].
 */
class AppState(
    val platform: VestiPlatform,
    val db: Database,
    private val scope: CoroutineScope,
    val userAgent: String,
) {
    var conf by mutableStateOf(ConfTable.Conf())
    val sync = Sync(db, scope, userAgent)

    /** False until [connect] has read the conf and chosen the first screen. */
    var connected by mutableStateOf(false)
        private set

    private val stack = mutableStateListOf<Screen>(Screen.Loading)
    val screen: Screen get() = stack.last()

    fun canGoBack(): Boolean = stack.size > 1

    fun navigate(screen: Screen) {
        if (screen !is Screen.EntryDetail) {
            stack.add(screen)
            return
        }
        // Opening an entry marks it read first, so the detail screen reads it as read.
        scope.launch {
            withDb(OpenEntryMarkReadLambda(this@AppState, screen.entryId))
            entryCurrentId = screen.entryId
            stack.add(screen)
            refreshUnreadCount()
        }
    }

    /** Replaces the whole stack, as the bottom bar's tabs do. */
    fun navigateRoot(screen: Screen) {
        stack.clear()
        stack.add(screen)
    }

    fun pop() {
        if (canGoBack()) stack.removeAt(stack.lastIndex)
    }

    /** Runs database work off the UI thread. */
    suspend fun <T> withDb(block: suspend () -> T): T = withContext(Dispatchers.IO) { block() }

    /**
     * Reads the conf and opens the sign-in screen while no backend is chosen, else the unread list
     * and a first sync. The first call also starts following the sync: counts and conf are read
     * again after each run, and a run the server refused ends the session.
     */
    suspend fun connect() {
        conf = withDb(RefreshConfSelectLambda(this))
        navigateRoot(if (conf.backend == null) Screen.Auth else Screen.Entries(EntriesList.Unread))
        if (!connected) {
            // Buffered, so a run that ends while the collector is still refreshing is not missed.
            scope.launch { sync.running.buffer(Channel.UNLIMITED).collect(ConnectRunningCollector(this@AppState)) }
            scope.launch { PositiveLongFlow(sync.unauthorized).collect(ConnectInvalidateCollector(this@AppState)) }
            scope.launch { checkForUpdate() }
        }
        connected = true
        if (conf.backend != null) sync.runInBackground(SyncReason.Connect)
    }

    /** Ends the session: the conf and every table are cleared and the sign-in screen opens. */
    fun invalidateSession() {
        scope.launch {
            withDb(LogoutConfLambda(this@AppState))
            conf = withDb(RefreshConfSelectLambda(this@AppState))
            navigateRoot(Screen.Auth)
        }
    }

    var unreadCount by mutableIntStateOf(0)
        private set
    var bookmarkedCount by mutableIntStateOf(0)
        private set
    var hasPodcasts by mutableStateOf(false)
        private set

    suspend fun refreshUnreadCount() {
        unreadCount = withDb { db.entry.selectUnread().size }
        bookmarkedCount = withDb { db.entry.selectBookmarked().size }
    }

    suspend fun refreshHasPodcasts() {
        hasPodcasts = withDb { db.link.selectAudioEnclosures().isNotEmpty() }
    }

    var curatedCatalog by mutableStateOf<CuratedCatalog?>(null)

    // The entry the detail screen shows, as the top bar needs it.
    var entryCurrentId by mutableStateOf<String?>(null)
    var entryTitle by mutableStateOf("")
    var entryHref by mutableStateOf<String?>(null)
    var entryBookmarked by mutableStateOf(false)
    var entryRead by mutableStateOf(false)
    var entrySearchVisible by mutableStateOf(false)
    var entryOutline by mutableStateOf<List<String>>(emptyList())

    fun toggleEntryBookmark(entryId: String) {
        scope.launch {
            val entry = withDb(ToggleBookmarkSelectLambda(this@AppState, entryId)) ?: return@launch
            withDb(ToggleBookmarkUpdateLambda(this@AppState, entryId, !entry.extBookmarked))
            entryBookmarked = !entry.extBookmarked
            refreshUnreadCount()
        }
    }

    fun toggleEntryRead(entryId: String) {
        scope.launch {
            val entry = withDb(ToggleReadSelectLambda(this@AppState, entryId)) ?: return@launch
            withDb(ToggleReadUpdateLambda(this@AppState, entryId, !entry.extRead))
            entryRead = !entry.extRead
            refreshUnreadCount()
        }
    }

    fun openEntryInBrowser(entryId: String) {
        entryHref?.let { platform.openUrl(it, conf.useBuiltInBrowser) }
    }

    /** Shares the shown entry's title and link. */
    fun shareEntry() {
        platform.shareText(listOfNotNull(entryTitle.ifBlank { null }, entryHref).joinToString("\n"))
    }

    /** Unsubscribes on the server in Miniflux mode, then deletes the feed here. */
    suspend fun deleteFeed(feedId: String) {
        withDb {
            backend(db, userAgent).deleteFeed(feedId)
            db.transaction(DeleteFeedDeleteSteps(this, feedId))
        }
        refreshUnreadCount()
    }

    // Dialogs and requests of the feeds screen.
    var addFeedDialogVisible by mutableStateOf(false)
    var opmlImportDialogVisible by mutableStateOf(false)
    var opmlExportRequested by mutableStateOf(false)

    // A newer build the update server offers, and its download.
    var availableUpdate by mutableStateOf<UpdateManifest?>(null)
    var updateBusy by mutableStateOf(false)
    var updateProgress by mutableStateOf<Double?>(null)
    var updateMessage by mutableStateOf<String?>(null)

    /** Offers the update server's build when it is newer than this one and not dismissed; a failed check offers nothing. */
    private suspend fun checkForUpdate() {
        val service = platform.updateService ?: return
        val latest = runCatching { withDb { service.fetchLatest() } }.getOrNull() ?: return
        if (latest.isNewerThan(service.currentVersionCode, service.currentBuildTime) && !service.isDismissed(latest.buildTime)) {
            availableUpdate = latest
        }
    }

    /** Hides the offer, and keeps it hidden for that build. */
    fun dismissUpdate() {
        availableUpdate?.let { platform.updateService?.dismiss(it.buildTime) }
        availableUpdate = null
    }

    /** Downloads the offered build with its progress; then asks for a restart, or shows the error. */
    fun installUpdate() {
        val manifest = availableUpdate ?: return
        val service = platform.updateService ?: return
        updateBusy = true
        updateProgress = null
        updateMessage = null
        scope.launch {
            val result = try {
                service.install(manifest) { updateProgress = it }
            } catch (e: Exception) {
                UpdateInstallResult.Failed(e.message ?: e.toString())
            }
            updateBusy = false
            updateMessage = when (result) {
                UpdateInstallResult.RestartRequired -> getString(Res.string.update_restart)
                is UpdateInstallResult.Failed -> result.message
                else -> null
            }
        }
    }
}
