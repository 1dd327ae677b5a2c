/*
 * Shows the bundled curated catalog as a list of collections and, for one collection, its feeds
 * with a follow button on each. The collections screen loads the catalog and stores it on the
 * shared AppState, and the collection screen looks its collection up there by id, so it draws
 * nothing until a catalog has been stored. On a collection screen, four remembered values keyed by
 * feed URL drive each row: URLs subscribed to before it opened, URLs followed on it, URLs with a
 * follow in flight, and the last error per URL. follow moves a URL through pending into added or
 * failures, and isFollowing merges the first two sets.
 */
package org.obtevia.ui.screens

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ListItem
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.jetbrains.compose.resources.pluralStringResource
import org.jetbrains.compose.resources.stringResource
import org.obtevia.curated.CuratedCollection
import org.obtevia.curated.CuratedFeed
import org.obtevia.parser.AtomLinkRel
import org.obtevia.ui.AppState
import org.obtevia.ui.CuratedCatalogLoader
import org.obtevia.ui.icons.MaterialSymbol
import org.obtevia.ui.icons.MaterialSymbols
import org.obtevia.ui.resources.Res
import org.obtevia.ui.resources.follow
import org.obtevia.ui.resources.following
import org.obtevia.ui.resources.tag_feed_count

/** The curated collections, from the bundled catalog. */
@Composable
fun CuratedCollectionsScreen(state: AppState) {
    // Starts as Loading, and remember keeps the outcome across recompositions, so the spinner
    // shows only until the first load ends.
    val catalog = remember { mutableStateOf<CatalogState>(CatalogState.Loading) }
    // Keyed on Unit, the load runs once each time the screen enters composition. The loaded
    // catalog is also written to state.curatedCatalog, where CuratedCollectionScreen finds its
    // collection.
    LaunchedEffect(Unit) {
        catalog.value = try {
            CatalogState.Ready(CuratedCatalogLoader()().also { state.curatedCatalog = it })
        } catch (e: Exception) {
            // An exception without a message falls back to its toString, so the shown error text
            // is never null.
            CatalogState.Failed(e.message ?: e.toString())
        }
    }
    when (val current = catalog.value) {
        CatalogState.Loading -> Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) { CircularProgressIndicator() }
        is CatalogState.Failed -> Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
            Text(current.message, color = MaterialTheme.colorScheme.error)
        }
        is CatalogState.Ready -> {
            val items = current.catalog.collections
            val content = CuratedCollectionItemContent(items, state)
            LazyColumn(Modifier.fillMaxSize()) {
                items(
                    items.size,
                    key = CuratedCollectionItemsKey({ it.id }, items),
                    contentType = CuratedCollectionItemsContentType(CuratedCollectionItemsKeyNull, items),
                ) { content.invoke(this, it) }
            }
        }
    }
}

/** One collection's feeds, each followed or to follow. */
@Composable
fun CuratedCollectionScreen(state: AppState, collectionId: String) {
    // Follow requests launch in this scope, which is cancelled when the screen leaves composition.
    val scope = rememberCoroutineScope()
    // Filled once by the effect below and empty until then, so rows show a follow button until the
    // subscribed URLs arrive.
    val subscribed = remember { mutableStateOf(emptySet<String>()) }
    // added, pending and failures are all keyed by feed URL and are remembered only for as long as
    // this screen stays composed.
    val added = remember { mutableStateOf(emptySet<String>()) }
    val pending = remember { mutableStateOf(emptySet<String>()) }
    val failures = remember { mutableStateOf(emptyMap<String, String>()) }
    LaunchedEffect(Unit) { subscribed.value = SubscribedUrlsLambda(state)() }
    // Returns without drawing anything when no catalog is stored in state yet or the lookup for
    // this id gives null.
    val collection = state.curatedCatalog?.collection(collectionId) ?: return
    val items = collection.feeds
    val content = CuratedFeedItemContent(items, scope, state, collection, subscribed, added, pending, failures)
    LazyColumn(Modifier.fillMaxSize()) {
        items(
            items.size,
            key = CuratedFeedItemsKey({ it.url }, items),
            contentType = CuratedFeedItemsContentType(CuratedFeedItemsKeyNull, items),
        ) { content.invoke(this, it) }
    }
}

/**
 * A collection's row shows its name, its feed count in the plural form for that count, and a
 * leading badge. The badge is the collection's flag emoji when it has one, else its own symbol,
 * else the RSS feed symbol.
 */
@Composable
internal fun CollectionRow(collection: CuratedCollection, onClick: () -> Unit) {
    val badge = collection.flag?.let(CuratedCollectionBadge::Flag)
        ?: CuratedCollectionBadge.Symbol(collection.symbol ?: MaterialSymbols.RssFeed)
    ListItem(
        headlineContent = { Text(collection.name) },
        supportingContent = { Text(pluralStringResource(Res.plurals.tag_feed_count, collection.feeds.size, collection.feeds.size)) },
        leadingContent = {
            when (badge) {
                is CuratedCollectionBadge.Flag -> Text(badge.emoji, style = MaterialTheme.typography.headlineSmall)
                is CuratedCollectionBadge.Symbol -> MaterialSymbol(badge.glyph, null, tint = MaterialTheme.colorScheme.primary)
            }
        },
        modifier = Modifier.clickable(onClick = onClick),
    )
}

/** A curated feed: followed, being followed, or with a button to follow it and the last error. */
@Composable
internal fun CuratedFeedRow(feed: CuratedFeed, following: Boolean, pending: Boolean, error: String?, onFollow: () -> Unit) {
    ListItem(
        headlineContent = { Text(feed.title) },
        supportingContent = {
            Column {
                // A feed with a blank description shows its URL in its place.
                Text(feed.description.ifBlank { feed.url })
                error?.let { Text(it, color = MaterialTheme.colorScheme.error) }
            }
        },
        trailingContent = {
            when {
                // Pending is checked before following, so a follow in flight shows the spinner
                // even when the URL already counts as followed.
                pending -> CircularProgressIndicator(Modifier.size(24.dp), strokeWidth = 2.dp)
                following -> Text(stringResource(Res.string.following), color = MaterialTheme.colorScheme.primary)
                else -> TextButton(onFollow) { Text(stringResource(Res.string.follow)) }
            }
        },
    )
}

/** Followed: subscribed before this screen opened, or added on it. */
internal fun isFollowing(subscribed: MutableState<Set<String>>, added: MutableState<Set<String>>, feed: CuratedFeed): Boolean =
    feed.url in subscribed.value || feed.url in added.value

/** Subscribes to [feed] through the backend and stores it, marking it pending meanwhile; a failure is kept for its row. */
internal fun follow(
    scope: CoroutineScope,
    pending: MutableState<Set<String>>,
    state: AppState,
    failures: MutableState<Map<String, String>>,
    added: MutableState<Set<String>>,
    feed: CuratedFeed,
) {
    // The URL is marked pending and its old error cleared before the request, so a retry hides the
    // previous failure while it runs.
    scope.launch {
        pending.value += feed.url
        failures.value -= feed.url
        try {
            // Only a call that returns without throwing adds the URL to added; a thrown exception
            // stores its message, or its toString when it has none, as that row's error.
            addFeedByUrl(state, feed.url)
            added.value += feed.url
        } catch (e: Exception) {
            failures.value += feed.url to (e.message ?: e.toString())
        } finally {
            // Runs on success and failure alike, so the spinner always gives way to the follow
            // state or the error.
            pending.value -= feed.url
        }
    }
}

/** The feed URLs subscribed to: each feed's self link. */
internal suspend fun subscribedUrls(state: AppState): Set<String> = state.withDb {
    // Collects every stored feed's id, then all their links, keeping only self links. isFollowing
    // compares a curated feed's URL against this set, so a feed counts as followed only when one
    // of those self links equals that URL exactly.
    val feeds = state.db.feed.selectAll().map { it.id }
    state.db.link.selectAllByFeedId(feeds).values.flatten().filter { it.rel == AtomLinkRel.Self }.map { it.href }.toSet()
}
