/*
 * The Compose UI root builds one AppState, connects it once, and wraps everything in the
 * configured language and the theme before choosing what to draw from state.screen. Until the
 * state reports it is connected, only a blank surface shows; afterwards Auth renders on its own,
 * Loading renders nothing, and every other screen goes through MainScaffold. MainScaffold adds a
 * top bar, a bottom bar, a feeds button and a key-event host shared with the entry list. Both the
 * system back gesture and the top-bar arrow depend on canGoBack and call pop. Tabs call
 * navigateRoot, while other actions call navigate or only set flags on the state.
 */
package org.obtevia.ui

import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.FloatingActionButton
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.NavigationBar
import androidx.compose.material3.NavigationBarItem
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.input.key.onPreviewKeyEvent
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.dp
import androidx.navigationevent.NavigationEventInfo
import androidx.navigationevent.compose.NavigationBackHandler
import androidx.navigationevent.compose.rememberNavigationEventState
import org.jetbrains.compose.resources.pluralStringResource
import org.jetbrains.compose.resources.stringResource
import org.obtevia.db.Database
import org.obtevia.sync.SyncReason
import org.obtevia.ui.i18n.ProvideAppLanguage
import org.obtevia.ui.icons.MaterialSymbol
import org.obtevia.ui.icons.MaterialSymbols
import org.obtevia.ui.resources.Res
import org.obtevia.ui.resources.app_name
import org.obtevia.ui.resources.bookmark
import org.obtevia.ui.resources.curated_feeds
import org.obtevia.ui.resources.database_statistics
import org.obtevia.ui.resources.entry
import org.obtevia.ui.resources.export_opml
import org.obtevia.ui.resources.feed
import org.obtevia.ui.resources.feed_settings
import org.obtevia.ui.resources.feeds
import org.obtevia.ui.resources.import_opml
import org.obtevia.ui.resources.mark_as_read
import org.obtevia.ui.resources.mark_as_unread
import org.obtevia.ui.resources.open_in_browser
import org.obtevia.ui.resources.podcasts
import org.obtevia.ui.resources.remove_bookmark
import org.obtevia.ui.resources.saved_n
import org.obtevia.ui.resources.search
import org.obtevia.ui.resources.settings
import org.obtevia.ui.resources.share
import org.obtevia.ui.resources.starred
import org.obtevia.ui.resources.sync
import org.obtevia.ui.resources.tag
import org.obtevia.ui.resources.tag_feed_count
import org.obtevia.ui.resources.tags
import org.obtevia.ui.resources.unread
import org.obtevia.ui.resources.unread_n
import org.obtevia.ui.screens.AuthScreen
import org.obtevia.ui.screens.CuratedCollectionScreen
import org.obtevia.ui.screens.CuratedCollectionsScreen
import org.obtevia.ui.screens.DbStatsScreen
import org.obtevia.ui.screens.EntriesScreen
import org.obtevia.ui.screens.EntryListShortcuts
import org.obtevia.ui.screens.EntryScreen
import org.obtevia.ui.screens.FeedSettingsScreen
import org.obtevia.ui.screens.FeedsScreen
import org.obtevia.ui.screens.PodcastsScreen
import org.obtevia.ui.screens.SearchScreen
import org.obtevia.ui.screens.SettingsScreen
import org.obtevia.ui.screens.TagsScreen
import org.obtevia.ui.screens.UpdateAvailableDialog
import org.obtevia.ui.theme.VestiTheme
import org.obtevia.ui.theme.vestiNavItemColors

/**
 * Compose root of the app. Every screen renders from the single [AppState]
 * remembered here.
 */
@Composable
fun VestiApp(
    platform: VestiPlatform,
    database: Database,
    userAgent: String,
    /** Density handed to [VestiTheme]; null keeps the theme's default. */
    density: Density? = null,
) {
    // The scope belongs to this composition and is cancelled when VestiApp leaves it; AppState
    // receives it as its coroutine scope.
    val scope = rememberCoroutineScope()
    // remember has no keys, so the state is built once; later changes to platform, database or
    // userAgent do not rebuild it.
    val state = remember { AppState(platform, database, scope, userAgent) }
    VestiImageLoader(userAgent)

    // The Unit key runs connect once, when VestiApp first enters the composition, and not again on
    // recomposition.
    LaunchedEffect(Unit) { state.connect() }

    // The language comes from the state's configuration and is read again on each recomposition of
    // this block.
    ProvideAppLanguage(state.conf.language) {
        VestiTheme(density = density) {
            if (!state.connected) {
                // The empty full-size surface paints the theme background, so no screen, bar or
                // dialog shows before the connection finishes.
                Surface(modifier = Modifier.fillMaxSize()) { }
            } else {
                // System back pops the app's own navigation stack while it has one.
                val backState = rememberNavigationEventState(NavigationEventInfo.None)
                // isBackEnabled is recomputed from canGoBack on each recomposition; while it is
                // false this handler does not take the back event.
                NavigationBackHandler(
                    state = backState,
                    isBackEnabled = state.canGoBack(),
                    onBackCompleted = { state.pop() },
                )
                // Auth is drawn without the scaffold, so it gets no bars; Loading draws nothing
                // here apart from the update dialog below.
                when (val screen = state.screen) {
                    Screen.Auth -> AuthScreen(state)
                    Screen.Loading -> Unit
                    else -> MainScaffold(state, screen)
                }
                // The update dialog is composed after the screen on every connected screen,
                // including Auth and Loading; whether it appears is decided inside it.
                UpdateAvailableDialog(state)
            }
        }
    }
}

/**
 * Wraps the current screen in the app's bars and routes it to its screen composable.
 */
@Composable
private fun MainScaffold(state: AppState, screen: Screen) {
    // The shortcuts object is kept across screen changes while MainScaffold stays composed, and
    // the same instance feeds the key host and EntriesScreen.
    val shortcuts = remember { EntryListShortcuts() }
    // Only the entry list activates the host; passing the screen as focusKey means moving from one
    // entry list to another, such as Unread to Bookmarked, requests focus again.
    EntryShortcutHost(
        active = screen is Screen.Entries,
        focusKey = screen,
        shortcuts = shortcuts,
        modifier = Modifier.fillMaxSize(),
    ) {
        Scaffold(
            modifier = Modifier.fillMaxSize(),
            topBar = { AppTopBar(state, screen) },
            bottomBar = { if (!state.canGoBack()) BottomBar(state, screen) },
            floatingActionButton = {
                if (screen is Screen.Feeds) {
                    // The button only sets a flag on the state; no dialog is drawn in this file.
                    FloatingActionButton(onClick = { state.addFeedDialogVisible = true }) {
                        Text("+")
                    }
                }
            },
        ) { padding ->
            Box(modifier = Modifier.padding(padding).fillMaxSize()) {
                // Auth and Loading are routed in VestiApp and never reach here; the else branch
                // covers them.
                when (screen) {
                    is Screen.Entries -> EntriesScreen(state, screen, shortcuts)
                    is Screen.EntryDetail -> EntryScreen(state, screen.entryId)
                    Screen.Feeds -> FeedsScreen(state)
                    Screen.CuratedFeeds -> CuratedCollectionsScreen(state)
                    is Screen.CuratedCollection -> CuratedCollectionScreen(state, screen.collectionId)
                    is Screen.FeedSettings -> FeedSettingsScreen(state, screen.feedId)
                    Screen.Search -> SearchScreen(state)
                    Screen.Tags -> TagsScreen(state)
                    Screen.Podcasts -> PodcastsScreen(state)
                    Screen.Settings -> SettingsScreen(state)
                    Screen.DbStats -> DbStatsScreen(state)
                    else -> Unit
                }
            }
        }
    }
}

/** Makes its content focusable while [active] so key events reach
 *  [shortcuts]; otherwise the content stays unfocusable. */
@Composable
internal fun EntryShortcutHost(
    active: Boolean,
    focusKey: Any?,
    shortcuts: EntryListShortcuts,
    modifier: Modifier = Modifier,
    content: @Composable BoxScope.() -> Unit,
) {
    // The requester is remembered so the same instance stays attached across recompositions and
    // can receive the requestFocus call from the effect.
    val focusRequester = remember { FocusRequester() }
    // Requests focus again whenever [active] or [focusKey] changes.
    LaunchedEffect(active, focusKey) { if (active) focusRequester.requestFocus() }
    // The focus modifiers are added only while active, but the preview key handler is always
    // attached. Because preview handlers on an ancestor see events before a focused descendant
    // does, an event that shortcuts.handle reports as consumed never reaches the child.
    Box(
        modifier = modifier
            .then(
                if (active) Modifier.focusRequester(focusRequester).focusable()
                else Modifier,
            )
            .onPreviewKeyEvent(shortcuts::handle),
        content = content,
    )
}

/**
 * Whether a running sync is shown by the entry list itself, which happens
 * only on the entries screen of platforms supporting pull-to-refresh.
 */
internal fun entryListShowsSyncProgress(
    running: Boolean,
    onEntriesScreen: Boolean,
    supportsPullToRefresh: Boolean,
): Boolean = running && onEntriesScreen && supportsPullToRefresh

/**
 * Builds the title, an optional subtitle, the back arrow and per-screen actions from the current
 * screen and the state.
 */
@Composable
@Suppress("CyclomaticComplexMethod")
private fun AppTopBar(state: AppState, screen: Screen) {
    // Collecting the running flow recomposes the top bar whenever a sync starts or stops.
    val running by state.sync.running.collectAsState()
    // The collection is looked up only on a curated collection screen; it stays null when the
    // catalog is not loaded or has no such id.
    val curatedCollection = (screen as? Screen.CuratedCollection)
        ?.let { state.curatedCatalog?.collection(it.collectionId) }
    // Screens not listed, such as Auth and Loading, fall back to the app name.
    val title = when (screen) {
        is Screen.Entries -> when (screen.list) {
            // The live counts from the state are passed as format arguments, so the title follows
            // the unread and saved totals.
            EntriesList.Unread -> stringResource(Res.string.unread_n, state.unreadCount)
            EntriesList.Bookmarked -> stringResource(Res.string.saved_n, state.bookmarkedCount)
            is EntriesList.BelongToFeed -> stringResource(Res.string.feed)
            is EntriesList.BelongToTag -> stringResource(Res.string.tag)
        }
        is Screen.EntryDetail -> stringResource(Res.string.entry)
        Screen.Feeds -> stringResource(Res.string.feeds)
        Screen.CuratedFeeds -> stringResource(Res.string.curated_feeds)
        is Screen.CuratedCollection -> curatedCollection?.name ?: stringResource(Res.string.curated_feeds)
        is Screen.FeedSettings -> stringResource(Res.string.feed_settings)
        Screen.Search -> stringResource(Res.string.search)
        Screen.Tags -> stringResource(Res.string.tags)
        Screen.Podcasts -> stringResource(Res.string.podcasts)
        Screen.Settings -> stringResource(Res.string.settings)
        Screen.DbStats -> stringResource(Res.string.database_statistics)
        else -> stringResource(Res.string.app_name)
    }
    // The subtitle exists only for a found collection. The feed count is passed both as the plural
    // quantity and as the format argument, so 1 feed picks the singular form and 3 picks the
    // plural.
    val subtitle = curatedCollection?.let { collection ->
        pluralStringResource(
            Res.plurals.tag_feed_count,
            collection.feeds.size,
            collection.feeds.size,
        )
    }
    TopAppBar(
        title = {
            Column {
                // Title and subtitle are each limited to one line and ellipsized, keeping the bar
                // height fixed.
                Text(title, maxLines = 1, overflow = TextOverflow.Ellipsis)
                subtitle?.let {
                    Text(
                        it,
                        maxLines = 1,
                        overflow = TextOverflow.Ellipsis,
                        style = MaterialTheme.typography.bodyMedium,
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                    )
                }
            }
        },
        navigationIcon = {
            if (state.canGoBack()) {
                // The arrow mirrors the system back handler: both appear only when canGoBack is
                // true, and both call pop.
                IconButton(onClick = { state.pop() }) {
                    MaterialSymbol(MaterialSymbols.ArrowBack, contentDescription = null)
                }
            }
        },
        actions = {
            // Sync button on the entry list and the database statistics,
            // hidden while the entry list shows the sync progress itself.
            if ((screen is Screen.Entries || screen is Screen.DbStats) &&
                !entryListShowsSyncProgress(running, screen is Screen.Entries, state.platform.supportsPullToRefresh)
            ) {
                // For example, on the statistics screen during a sync the helper returns false
                // because the screen is not Entries, so a disabled spinner shows. On Entries with
                // pull-to-refresh the button is skipped while running and shown when idle. A press
                // clears the previous error first, then starts a background sync with the user
                // reason.
                IconButton(
                    onClick = {
                        state.sync.clearError()
                        state.sync.runInBackground(SyncReason.User)
                    },
                    enabled = !running,
                ) {
                    // While running, the spinner replaces the symbol and the button is disabled,
                    // so a second sync cannot be started from here.
                    if (running) {
                        CircularProgressIndicator(modifier = Modifier.size(20.dp), strokeWidth = 2.dp)
                    } else {
                        MaterialSymbol(MaterialSymbols.Sync, stringResource(Res.string.sync))
                    }
                }
            }
            // Bookmark toggle on the entry detail; the filled symbol marks a
            // bookmarked entry.
            if (screen is Screen.EntryDetail) {
                // The toggle is keyed by the screen's entryId, while the icon state and label come
                // from state.entryBookmarked.
                IconButton(onClick = { state.toggleEntryBookmark(screen.entryId) }) {
                    MaterialSymbol(
                        MaterialSymbols.Bookmark,
                        if (state.entryBookmarked) stringResource(Res.string.remove_bookmark)
                        else stringResource(Res.string.bookmark),
                        filled = state.entryBookmarked,
                    )
                }
            }
            if (screen is Screen.EntryDetail) {
                // Opens the search within the entry.
                if (!state.entrySearchVisible) {
                    // The search icon disappears once entry search is visible; this file never
                    // sets the flag back to false.
                    IconButton(onClick = { state.entrySearchVisible = true }) {
                        MaterialSymbol(MaterialSymbols.Search, stringResource(Res.string.search))
                    }
                }
            } else {
                // On every screen except the entry detail, the search icon opens Screen.Search
                // with navigate, whereas the bottom-bar tabs use navigateRoot.
                IconButton(onClick = { state.navigate(Screen.Search) }) {
                    MaterialSymbol(MaterialSymbols.Search, stringResource(Res.string.search))
                }
            }
            if (screen is Screen.EntryDetail) {
                // The menu flag is remembered inside this branch, so leaving the entry detail
                // discards it and the menu starts collapsed next time.
                var menuExpanded by remember { mutableStateOf(false) }
                Box {
                    IconButton(onClick = { menuExpanded = true }) {
                        MaterialSymbol(MaterialSymbols.MoreVert, contentDescription = null)
                    }
                    DropdownMenu(
                        expanded = menuExpanded,
                        onDismissRequest = { menuExpanded = false },
                    ) {
                        // Enablement reads entryHref from the state, while the click passes the
                        // screen's entryId; each item collapses the menu before acting.
                        DropdownMenuItem(
                            text = { Text(stringResource(Res.string.open_in_browser)) },
                            enabled = state.entryHref != null,
                            onClick = {
                                menuExpanded = false
                                state.openEntryInBrowser(screen.entryId)
                            },
                        )
                        // Share passes no id and acts on whatever entry the state holds.
                        DropdownMenuItem(
                            text = { Text(stringResource(Res.string.share)) },
                            onClick = {
                                menuExpanded = false
                                state.shareEntry()
                            },
                        )
                        // The label follows state.entryRead, so it always offers the opposite of
                        // the current read status.
                        DropdownMenuItem(
                            text = {
                                Text(
                                    if (state.entryRead) stringResource(Res.string.mark_as_unread)
                                    else stringResource(Res.string.mark_as_read),
                                )
                            },
                            onClick = {
                                menuExpanded = false
                                state.toggleEntryRead(screen.entryId)
                            },
                        )
                    }
                }
            }
            if (screen is Screen.Feeds) {
                // The feeds menu has its own flag, separate from the entry detail menu above.
                var menuExpanded by remember { mutableStateOf(false) }
                Box {
                    IconButton(onClick = { menuExpanded = true }) {
                        MaterialSymbol(MaterialSymbols.MoreVert, contentDescription = null)
                    }
                    DropdownMenu(
                        expanded = menuExpanded,
                        onDismissRequest = { menuExpanded = false },
                    ) {
                        // Curated feeds is pushed with navigate, and BottomBar keeps the Feeds tab
                        // selected while it is shown.
                        DropdownMenuItem(
                            text = { Text(stringResource(Res.string.curated_feeds)) },
                            onClick = {
                                menuExpanded = false
                                state.navigate(Screen.CuratedFeeds)
                            },
                        )
                        // Import only sets a flag on the state; the import dialog is not drawn in
                        // this file.
                        DropdownMenuItem(
                            text = { Text(stringResource(Res.string.import_opml)) },
                            onClick = {
                                menuExpanded = false
                                state.opmlImportDialogVisible = true
                            },
                        )
                        // Export only sets a request flag on the state; the export itself does not
                        // happen here.
                        DropdownMenuItem(
                            text = { Text(stringResource(Res.string.export_opml)) },
                            onClick = {
                                menuExpanded = false
                                state.opmlExportRequested = true
                            },
                        )
                    }
                }
            }
        },
    )
}

/**
 * Shows one tab per root screen; every tab calls navigateRoot with its screen.
 */
@Composable
private fun BottomBar(state: AppState, screen: Screen) {
    NavigationBar {
        // Feed and tag lists also select this tab, because only the bookmarked list is excluded.
        NavigationBarItem(
            // Bookmarked has its own tab, so a bookmarked list must not also
            // select this one.
            selected = screen is Screen.Entries && screen.list !is EntriesList.Bookmarked,
            onClick = { state.navigateRoot(Screen.Entries(EntriesList.Unread)) },
            icon = { Text("\u2630") },  // ☰
            label = { Text(stringResource(Res.string.unread)) },
            colors = vestiNavItemColors,
        )
        NavigationBarItem(
            selected = screen is Screen.Entries && screen.list is EntriesList.Bookmarked,
            onClick = { state.navigateRoot(Screen.Entries(EntriesList.Bookmarked)) },
            icon = { Text("\u2605") },  // ★
            label = { Text(stringResource(Res.string.starred)) },
            colors = vestiNavItemColors,
        )
        NavigationBarItem(
            // The curated screens are reached from Feeds and keep its tab
            // selected.
            selected = screen is Screen.Feeds ||
                screen is Screen.CuratedFeeds ||
                screen is Screen.CuratedCollection,
            onClick = { state.navigateRoot(Screen.Feeds) },
            icon = { Text("\u2302") },  // ⌂
            label = { Text(stringResource(Res.string.feeds)) },
            colors = vestiNavItemColors,
        )
        // The tags tab appears only when the configuration enables it.
        if (state.conf.showTagsTab) {
            NavigationBarItem(
                selected = screen is Screen.Tags,
                onClick = { state.navigateRoot(Screen.Tags) },
                icon = { Text("#") },
                label = { Text(stringResource(Res.string.tags)) },
                colors = vestiNavItemColors,
            )
        }
        // The podcasts tab needs both the configuration flag and state.hasPodcasts; if either is
        // false, the tab is missing even though MainScaffold still routes Screen.Podcasts.
        if (state.conf.showPodcastsTab && state.hasPodcasts) {
            NavigationBarItem(
                selected = screen is Screen.Podcasts,
                onClick = { state.navigateRoot(Screen.Podcasts) },
                icon = { Text("\u25B6") },  // ▶
                label = { Text(stringResource(Res.string.podcasts)) },
                colors = vestiNavItemColors,
            )
        }
        // Search, feed settings and database statistics match no tab's selected test, so while
        // they show no tab is highlighted.
        NavigationBarItem(
            selected = screen is Screen.Settings,
            onClick = { state.navigateRoot(Screen.Settings) },
            icon = { Text("\u2699") },  // ⚙
            label = { Text(stringResource(Res.string.settings)) },
            colors = vestiNavItemColors,
        )
    }
}
