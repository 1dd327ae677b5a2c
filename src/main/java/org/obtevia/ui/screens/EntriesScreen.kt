/*
 * Draws one entry list, as a lazy list or an adaptive grid depending on the entriesView setting,
 * and connects keyboard shortcuts and per-entry actions to it. EntriesScreen reloads its rows
 * whenever the screen, a refresh counter or the conf changes, and a polling effect bumps that
 * counter once a count taken against the last load time turns non-zero. The rows, bookmark flags
 * and counter are remembered per screen and passed to the row actions. Those actions write to the
 * database and then change the remembered values in place, so the list updates without a reload;
 * keeps decides whether an acted-on entry stays. EntryListShortcuts holds the current key map,
 * which is replaced whenever the screen or the shortcuts object changes.
 */
package org.obtevia.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.type
import androidx.compose.ui.unit.dp
import kotlin.time.Clock
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.jetbrains.compose.resources.stringResource
import org.obtevia.db.table.ConfTable
import org.obtevia.parser.AtomLinkRel
import org.obtevia.sync.SyncReason
import org.obtevia.ui.AppState
import org.obtevia.ui.EntriesList
import org.obtevia.ui.Screen
import org.obtevia.ui.entries.EntryRow
import org.obtevia.ui.entries.emptyMessage
import org.obtevia.ui.entries.isAwaitingSync
import org.obtevia.ui.entries.toRow
import org.obtevia.ui.resources.Res
import org.obtevia.ui.resources.syncing

/** An entry list: the unread, the starred, or a feed's or a tag's unread entries, as a list or a grid. */
@Composable
fun EntriesScreen(state: AppState, screen: Screen.Entries, shortcuts: EntryListShortcuts) {
    val scope = rememberCoroutineScope()
    // rows, bookmarked and refreshKey are keyed on screen, so switching lists starts them fresh,
    // while feedCount and loadedAt carry over.
    val rows = remember(screen) { mutableStateOf<List<EntryRow>>(emptyList()) }
    val bookmarked = remember(screen) { mutableStateOf<Map<String, Boolean>>(emptyMap()) }
    val refreshKey = remember(screen) { mutableStateOf(0) }
    // -1 means not counted yet. The when below draws nothing until the first load sets it, so
    // neither the syncing view nor the empty message appears before any data has been read.
    var feedCount by remember { mutableIntStateOf(-1) }
    var loadedAt by remember { mutableStateOf(Clock.System.now()) }
    val running by state.sync.running.collectAsState()
    val listState = rememberLazyListState()
    val gridState = rememberLazyGridState()
    val entriesView = state.conf.entriesView
    // The conf is read anew after every sync, so a finished sync reloads the list too.
    LaunchedEffect(screen, refreshKey.value, state.conf) {
        // loadedAt is the polling effect's key, so setting it here restarts that loop against this
        // load's time.
        loadedAt = Clock.System.now()
        val entries = state.withDb(LoadEntries(screen, state))
        feedCount = state.withDb(CountFeedEntries(state))
        rows.value = entries.map { it.toRow(state.conf) }
        // Bookmark flags are kept apart from the rows, keyed by entry id, so a toggle can flip one
        // without rebuilding its row.
        bookmarked.value = entries.associate { it.id to it.extBookmarked }
    }
    // Images found for entries after the last load come in without waiting for a reload.
    LaunchedEffect(loadedAt) {
        // Checks every 3 seconds until the count is non-zero, then bumps refreshKey, which reruns
        // the load above. That load sets a new loadedAt, which starts this loop again.
        while (state.withDb { EntryCount(state, loadedAt)() } == 0L) delay(3_000)
        refreshKey.value++
    }
    // Each action works on the first visible row, found by taking the index from whichever of the
    // grid or list state matches the view and looking it up in rows; when that index is past the
    // end, getOrNull gives null and the key does nothing.
    DisposableEffect(screen, shortcuts) {
        val first = { rows.value.getOrNull(if (entriesView == ConfTable.EntriesView.Grid) gridState.firstVisibleItemIndex else listState.firstVisibleItemIndex) }
        // Scrolls by whole items from the first visible one. The target is clamped at 0, so K on
        // the top item stays put. The trailing Unit makes the lambda return Unit instead of the
        // launched Job.
        val scrollBy = { step: Int ->
            scope.launch {
                if (entriesView == ConfTable.EntriesView.Grid) gridState.animateScrollToItem((gridState.firstVisibleItemIndex + step).coerceAtLeast(0))
                else listState.animateScrollToItem((listState.firstVisibleItemIndex + step).coerceAtLeast(0))
            }
            Unit
        }
        shortcuts.set(
            mapOf(
                Key.J to { scrollBy(1) },
                Key.K to { scrollBy(-1) },
                Key.O to { first()?.let { OpenEntryAction(it, scope, state)() } },
                Key.M to { first()?.let { MarkReadAction(it, scope, state, screen, entriesView, gridState, listState, rows, refreshKey)() } },
                Key.B to { first()?.let { BookmarkAction(it, scope, state, screen, bookmarked, entriesView, gridState, listState, rows)() } },
                Key.R to { state.sync.runInBackground(SyncReason.User) },
            ),
        )
        ShortcutsDisposable(shortcuts)
    }
    val items = rows.value
    // The order matters: nothing before the first count, then the syncing view while
    // isAwaitingSync holds, then the empty message, and only then the grid or the list.
    when {
        feedCount < 0 -> Unit
        screen.list.isAwaitingSync(running, items.size, feedCount) -> Column(
            Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.spacedBy(16.dp, Alignment.CenterVertically),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            CircularProgressIndicator()
            Text(stringResource(Res.string.syncing))
        }
        items.isEmpty() -> Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
            Text(
                stringResource(screen.list.emptyMessage(feedCount)),
                color = MaterialTheme.colorScheme.onSurfaceVariant,
            )
        }
        // Swipes are for touch screens, the platforms with pull-to-refresh; elsewhere the cards show buttons.
        entriesView == ConfTable.EntriesView.Grid -> {
            val item = EntriesGridItem(items, state, state.platform.supportsPullToRefresh, screen, scope, entriesView, gridState, listState, rows, refreshKey, bookmarked)
            LazyVerticalGrid(
                GridCells.Adaptive(280.dp),
                Modifier.fillMaxSize(),
                gridState,
                PaddingValues(12.dp),
                verticalArrangement = Arrangement.spacedBy(12.dp),
                horizontalArrangement = Arrangement.spacedBy(12.dp),
            ) {
                // Every cell spans one column. Keys are entry ids, so scroll position and item
                // state follow each entry when rows are removed in place.
                items(
                    items.size,
                    key = EntriesListKey({ it.id }, items),
                    span = EntriesGridSpan({ _, _ -> GridItemSpan(1) }, items),
                    contentType = EntriesGridContentType(EntriesListNoKey, items),
                ) { item(this, it) }
            }
        }
        else -> {
            val item = EntriesListItem(items, state, state.platform.supportsPullToRefresh, screen, scope, entriesView, gridState, listState, rows, refreshKey, bookmarked)
            LazyColumn(Modifier.fillMaxSize(), listState) {
                items(items.size, key = EntriesListKey({ it.id }, items), contentType = EntriesListContentType(EntriesListNoKey, items)) {
                    item(this, it)
                }
            }
        }
    }
}

/** The keys an entry list acts on while it has focus: J and K scroll, O opens, M marks read, B bookmarks, R syncs. */
class EntryListShortcuts {
    /**
     * Empty until set is called, so handle passes on every key before a screen registers its
     * actions.
     */
    private var actions: Map<Key, () -> Unit> = emptyMap()

    fun set(actions: Map<Key, () -> Unit>) {
        this.actions = actions
    }

    /**
     * Acts only on key-down, so a press runs its action once rather than again on release. It
     * returns true only when a mapped key ran, which leaves unmapped keys to other handlers.
     */
    fun handle(event: KeyEvent): Boolean {
        if (event.type != KeyEventType.KeyDown) return false
        val action = actions[event.key] ?: return false
        action()
        return true
    }

    /**
     * After clear, handle returns false for every key until the next set.
     */
    fun clear() {
        actions = emptyMap()
    }
}

/** Whether an entry, read or bookmarked as given, still belongs on [list] until the next load. */
internal fun EntriesList.keeps(read: Boolean, bookmarked: Boolean): Boolean = when (this) {
    // Example: on the unread list, marking an entry read or bookmarking it removes it. On the
    // bookmarked list, only removing the bookmark does. Feed and tag lists keep every entry until
    // the next load.
    EntriesList.Unread -> !read && !bookmarked
    EntriesList.Bookmarked -> bookmarked
    is EntriesList.BelongToFeed, is EntriesList.BelongToTag -> true
}

/** The entry's web page: an HTML alternate link first, else any alternate link. */
internal suspend fun alternateHref(state: AppState, entryId: String): String? {
    // Keeps the entry's alternate links only. The type test is a prefix match, so a type such as
    // text/html with a charset parameter also counts as HTML. The result is null when the entry
    // has no alternate link.
    val links = state.withDb { state.db.link.selectByEntryId(entryId) }.filter { it.rel == AtomLinkRel.Alternate }
    return (links.firstOrNull { it.type?.startsWith("text/html") == true } ?: links.firstOrNull())?.href
}

/** Opens the entry here, or its page in the browser when its feed asks for that; either marks it read. */
internal fun onEntryClick(scope: CoroutineScope, state: AppState, row: EntryRow) {
    // Entries not set to open in a browser navigate to the detail view, and the return stops here,
    // so nothing below marks them read.
    if (!row.openEntriesInBrowser) return state.navigate(Screen.EntryDetail(row.id))
    scope.launch {
        // When no address resolves, no browser opens, but the entry is still marked read and the
        // unread count is refreshed.
        resolveEntryHref(state, row)?.let { state.platform.openUrl(it, row.useBuiltInBrowser) }
        state.withDb { markEntryReadOnClick(state, row) }
        state.refreshUnreadCount()
    }
}

/**
 * Marks the entry read in the database, then updates rows in memory instead of reloading. The row
 * stays, with isRead set, when the list keeps it, and is dropped otherwise. The entry counts as
 * bookmarked only on the bookmarked list, so it stays there but leaves the unread list.
 */
@Suppress("UNUSED_PARAMETER")
internal fun onEntryMarkRead(
    scope: CoroutineScope,
    state: AppState,
    screen: Screen.Entries,
    entriesView: ConfTable.EntriesView,
    gridState: LazyGridState,
    listState: LazyListState,
    rows: MutableState<List<EntryRow>>,
    refreshKey: MutableState<Int>,
    row: EntryRow,
) {
    scope.launch {
        state.withDb { markEntryRead(state, row) }
        rows.value = rows.value.map { if (it.id == row.id) it.copy(isRead = true) else it }
            .filter { it.id != row.id || screen.list.keeps(read = true, bookmarked = screen.list is EntriesList.Bookmarked) }
        state.refreshUnreadCount()
    }
}

/**
 * next is taken from the current flag before launching, and an entry missing from bookmarked
 * counts as not bookmarked, so its first toggle sets the bookmark. Example: removing a bookmark on
 * the bookmarked list gives keeps(isRead, false) = false and drops the row, and bookmarking on the
 * unread list drops it too.
 */
@Suppress("UNUSED_PARAMETER")
internal fun onEntryBookmark(
    scope: CoroutineScope,
    state: AppState,
    screen: Screen.Entries,
    bookmarked: MutableState<Map<String, Boolean>>,
    entriesView: ConfTable.EntriesView,
    gridState: LazyGridState,
    listState: LazyListState,
    rows: MutableState<List<EntryRow>>,
    row: EntryRow,
) {
    val next = bookmarked.value[row.id] != true
    scope.launch {
        state.withDb { updateEntryBookmark(state, row, next) }
        bookmarked.value += row.id to next
        rows.value = rows.value.filter { it.id != row.id || screen.list.keeps(it.isRead, next) }
        state.refreshUnreadCount()
    }
}
