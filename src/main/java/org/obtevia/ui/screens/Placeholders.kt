package org.obtevia.ui.screens

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import kotlinx.coroutines.CoroutineScope
import org.jetbrains.compose.resources.stringResource
import org.obtevia.curated.CuratedCollection
import org.obtevia.curated.CuratedFeed
import org.obtevia.db.table.LinkTable
import org.obtevia.ui.AppState
import org.obtevia.ui.resources.Res
import org.obtevia.ui.resources.log_out

// Screens and helpers that later issues build. Each placeholder says what it stands for.

@Composable
private fun Placeholder(what: String) {
    Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) { Text("$what: not built yet") }
}

@Composable
fun CuratedCollectionsScreen(state: AppState) = Placeholder("Curated collections")

@Composable
fun CuratedCollectionScreen(state: AppState, collectionId: String) = Placeholder("Curated collection")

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
