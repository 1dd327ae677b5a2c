package org.obtevia.ui.screens

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.CoroutineScope
import org.jetbrains.compose.resources.stringResource
import org.obtevia.curated.CuratedCollection
import org.obtevia.curated.CuratedFeed
import org.obtevia.db.table.ConfTable
import org.obtevia.db.table.LinkTable
import org.obtevia.ui.AppState
import org.obtevia.ui.Screen
import org.obtevia.ui.entries.EntryRow
import org.obtevia.ui.resources.Res
import org.obtevia.ui.resources.log_out

// Screens and helpers that later issues build. Each placeholder says what it stands for.

@Composable
private fun Placeholder(what: String) {
    Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) { Text("$what: not built yet") }
}

@Composable
fun EntriesScreen(state: AppState, screen: Screen.Entries, shortcuts: EntryListShortcuts) = Placeholder("Entries")

@Composable
fun FeedsScreen(state: AppState) = Placeholder("Feeds")

@Composable
fun CuratedCollectionsScreen(state: AppState) = Placeholder("Curated collections")

@Composable
fun CuratedCollectionScreen(state: AppState, collectionId: String) = Placeholder("Curated collection")

@Composable
fun FeedSettingsScreen(state: AppState, feedId: String) = Placeholder("Feed settings")

@Composable
fun SearchScreen(state: AppState) = Placeholder("Search")

@Composable
fun TagsScreen(state: AppState) = Placeholder("Tags")

@Composable
fun PodcastsScreen(state: AppState) = Placeholder("Podcasts")

/** Placeholder until the settings issue lands; log-out works already. */
@Composable
fun SettingsScreen(state: AppState) {
    Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
        Button(onClick = { state.invalidateSession() }) { Text(stringResource(Res.string.log_out)) }
    }
}

class EntryListShortcuts {
    fun handle(event: KeyEvent): Boolean = false

    fun clear() {
    }
}

data class LinkSpan(val start: Int, val end: Int, val href: String)

fun parseEntryBlocks(html: String, href: String?): List<EntryBlock> = TODO("entry blocks: the read-entry issue")

fun findMatches(text: String, query: String): List<IntRange> = TODO("find in entry: the read-entry issue")

fun paragraphAnnotatedString(
    text: String,
    links: List<LinkSpan>,
    matches: List<IntRange>,
    currentIndex: Int,
    matchStyle: SpanStyle,
    currentStyle: SpanStyle,
    linkStyle: SpanStyle,
    resolve: (String) -> String?,
    onLink: (String) -> Unit,
): AnnotatedString = TODO("entry paragraphs: the read-entry issue")

fun resolveLink(href: String, base: String?): String? = TODO("entry links: the read-entry issue")

@Composable
internal fun CollectionRow(collection: CuratedCollection, onClick: () -> Unit) = Placeholder("Collection")

@Composable
internal fun CuratedFeedRow(feed: CuratedFeed, following: Boolean, pending: Boolean, error: String?, onFollow: () -> Unit) =
    Placeholder("Curated feed")

internal fun isFollowing(subscribed: MutableState<Set<String>>, added: MutableState<Set<String>>, feed: CuratedFeed): Boolean =
    TODO("follow: the curated-feeds issue")

internal fun follow(
    scope: CoroutineScope,
    pending: MutableState<Set<String>>,
    state: AppState,
    failures: MutableState<Map<String, String>>,
    added: MutableState<Set<String>>,
    feed: CuratedFeed,
): Unit = TODO("follow: the curated-feeds issue")

internal suspend fun subscribedUrls(state: AppState): Set<String> = TODO("follow: the curated-feeds issue")

internal suspend fun alternateHref(state: AppState, entryId: String): String? = TODO("entry lists issue")

internal fun onEntryClick(scope: CoroutineScope, state: AppState, row: EntryRow): Unit = TODO("entry lists issue")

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
): Unit = TODO("entry lists issue")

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
): Unit = TODO("entry lists issue")

@Composable
internal fun SwipeableEntry(
    enabled: Boolean,
    markReadRemoves: Boolean,
    bookmarkRemoves: Boolean,
    onMarkRead: () -> Unit,
    onToggleBookmark: () -> Unit,
    modifier: Modifier,
    content: @Composable () -> Unit,
) = Placeholder("Swipeable entry")

@Composable
internal fun EntryListCard(
    row: EntryRow,
    subtitle: String?,
    bookmarked: Boolean,
    onClick: () -> Unit,
    onBookmark: () -> Unit,
    onMarkRead: () -> Unit,
    showActions: Boolean,
    showMarkRead: Boolean,
) = Placeholder("Entry card")

@Composable
internal fun EntryGridCard(
    row: EntryRow,
    subtitle: String,
    bookmarked: Boolean,
    onClick: () -> Unit,
    onBookmark: () -> Unit,
    onMarkRead: () -> Unit,
    showActions: Boolean,
    showMarkRead: Boolean,
) = Placeholder("Entry card")

internal data class SwipeRelease(val commit: Boolean, val bookmark: Boolean)

internal fun resolveSwipeRelease(
    offset: Float,
    velocityX: Float,
    velocityY: Float,
    widthPx: Float,
    escapeVelocityPx: Float,
): SwipeRelease = TODO("swipes: the entry lists issue")

internal val SwipeEscapeVelocity = 400.dp

internal fun rowClickAction(state: AppState, row: LinkTable.AudioEnclosureRow): () -> Unit = TODO("podcasts issue")

@Composable
internal fun rowHeadline(row: LinkTable.AudioEnclosureRow) = Placeholder("Episode")

@Composable
internal fun rowSupporting(row: LinkTable.AudioEnclosureRow, state: AppState) = Placeholder("Episode")

@Composable
internal fun rowLeading() = Placeholder("Episode")

internal suspend fun onPlayEpisodeClick(
    row: LinkTable.AudioEnclosureRow,
    state: AppState,
    playingLinkId: MutableState<Long?>,
    positionMs: MutableState<Long>,
    durationMs: MutableState<Long>,
    preparingLinkId: MutableState<Long?>,
    progress: MutableState<Double?>,
    rows: MutableState<List<LinkTable.AudioEnclosureRow>>,
): Unit = TODO("podcasts issue")

internal fun removeFeed(
    scope: CoroutineScope,
    state: AppState,
    busy: MutableState<Boolean>,
    message: MutableState<String>,
    messageIsError: MutableState<Boolean>,
    refreshKey: MutableState<Int>,
    feedId: String,
    title: String,
): Unit = TODO("feeds issue")
