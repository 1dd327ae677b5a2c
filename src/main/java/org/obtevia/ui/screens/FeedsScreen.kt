/*
 * Lists the subscribed feeds and runs the actions on them: adding one by URL, removing one,
 * importing and exporting OPML, and editing one feed's settings. FeedsScreen keeps its feed list,
 * busy bar and message in local state. Every action that changes the feeds ends by incrementing
 * refreshKey, which restarts the loading effect and rereads all feeds. Import and export start
 * from flags on AppState, which the screen clears as soon as it sees them. Their work goes through
 * report, which drives the shared busy bar and message. FeedSettingsScreen loads one feed into
 * editable fields and hands them to AppState on save.
 */
package org.obtevia.ui.screens

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.ListItem
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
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
import org.jetbrains.compose.resources.getPluralString
import org.jetbrains.compose.resources.getString
import org.jetbrains.compose.resources.stringResource
import org.obtevia.backend.backend
import org.obtevia.db.table.FeedTable
import org.obtevia.opml.OpmlFeed
import org.obtevia.opml.parseOpml
import org.obtevia.opml.writeOpml
import org.obtevia.parser.AtomLinkRel
import org.obtevia.ui.AddFeedByUrlInsertLambda
import org.obtevia.ui.AppState
import org.obtevia.ui.resources.Res
import org.obtevia.ui.resources.add
import org.obtevia.ui.resources.add_feed
import org.obtevia.ui.resources.cancel
import org.obtevia.ui.resources.delete
import org.obtevia.ui.resources.exported_feeds
import org.obtevia.ui.resources.failed_s
import org.obtevia.ui.resources.feed_url
import org.obtevia.ui.resources.imported_feeds
import org.obtevia.ui.resources.open_in_browser
import org.obtevia.ui.resources.remove
import org.obtevia.ui.resources.removed_s
import org.obtevia.ui.resources.save
import org.obtevia.ui.resources.feed_settings
import org.obtevia.ui.resources.share
import org.obtevia.ui.resources.show_images
import org.obtevia.ui.resources.title
import org.obtevia.ui.resources.you_have_no_feeds

/** The subscribed feeds, with the add dialog and OPML import and export the top bar asks for. */
@Composable
fun FeedsScreen(state: AppState) {
    // Tied to this composition, so its coroutines end when the screen leaves, but they outlive the
    // restarts of the LaunchedEffects below.
    val scope = rememberCoroutineScope()
    // Null until the first load finishes, so the empty-list text does not appear before the
    // database has answered.
    val feeds = remember { mutableStateOf<List<FeedTable.Feed>?>(null) }
    val busy = remember { mutableStateOf(false) }
    val message = remember { mutableStateOf("") }
    // Picks the message colour: true after report caught an exception, false after a success.
    val messageIsError = remember { mutableStateOf(false) }
    // Bumped after each add, remove or import. Its value means nothing beyond having changed,
    // which is what restarts the load below.
    val refreshKey = remember { mutableStateOf(0) }
    // Rereads the whole table on each key change rather than patching the list in place.
    LaunchedEffect(refreshKey.value) { feeds.value = state.withDb { state.db.feed.selectAll() } }
    DisposableEffect(Unit) { ResetFeedsDialogs(state) }
    Column(Modifier.fillMaxSize()) {
        // One bar serves removing, importing and exporting, since all three go through report with
        // this busy flag.
        if (busy.value) LinearProgressIndicator(Modifier.fillMaxWidth())
        if (message.value.isNotEmpty()) {
            Text(
                message.value,
                Modifier.padding(16.dp),
                color = if (messageIsError.value) MaterialTheme.colorScheme.error else MaterialTheme.colorScheme.primary,
            )
        }
        // Compares with true, so a null list that is not yet loaded shows nothing here.
        if (feeds.value?.isEmpty() == true) Text(stringResource(Res.string.you_have_no_feeds), Modifier.padding(16.dp))
        LazyColumn(Modifier.fillMaxSize()) {
            // Keys by feed id, which must be unique in the list: a lazy list throws on a repeated
            // key, and the key keeps each row's state with its feed when rows are removed.
            items(feeds.value.orEmpty(), key = { it.id }) { feed ->
                ListItem(
                    headlineContent = { Text(feed.title) },
                    trailingContent = {
                        Row {
                            TextButton(OpenFeedSettingsAction(state, feed)) { Text(stringResource(Res.string.feed_settings)) }
                            // Disabled while busy is set, so a removal can't start while report is
                            // running one of this screen's tasks.
                            TextButton(RemoveFeedAction(feed, scope, state, busy, message, messageIsError, refreshKey), enabled = !busy.value) {
                                Text(stringResource(Res.string.remove))
                            }
                        }
                    },
                    modifier = Modifier.clickable(onClick = OpenFeedEntriesAction(state, feed)),
                )
            }
        }
    }
    // The dialog gets refreshKey so that a successful add reloads this list.
    if (state.addFeedDialogVisible) AddFeedDialog(state, refreshKey)
    // A request is taken at once, and its work runs in the screen's scope.
    LaunchedEffect(state.opmlImportDialogVisible) {
        // The effect also runs with false, when the screen first composes and again right after
        // the flag is cleared; only a true value counts as a request.
        if (!state.opmlImportDialogVisible) return@LaunchedEffect
        // Cleared before the work starts, so a later request moves the flag from false to true
        // again and restarts this effect.
        state.opmlImportDialogVisible = false
        scope.launch {
            // A null file ends the request here, with no busy bar and no message.
            val opml = state.platform.openFile() ?: return@launch
            report(busy, message, messageIsError) { importOpml(state, opml) }
            // Reloads the list after report whether the import succeeded, partly failed or threw.
            refreshKey.value++
        }
    }
    LaunchedEffect(state.opmlExportRequested) {
        if (!state.opmlExportRequested) return@LaunchedEffect
        // Cleared at once, like the import flag, so the next request is seen as a change.
        state.opmlExportRequested = false
        scope.launch {
            report(busy, message, messageIsError) {
                // all holds the feeds, and links is looked up by feed id to give each feed's
                // stored links.
                val (all, links) = loadOpmlExportData(state)
                val opml = writeOpml(
                    all.map { feed ->
                        val feedLinks = links[feed.id].orEmpty()
                        // Each feed needs a Self link, which becomes its xmlUrl. If none is
                        // stored, first throws, and report shows that exception instead of saving
                        // the file. The Alternate link is optional and becomes null.
                        OpmlFeed(feed.title, feedLinks.first { it.rel == AtomLinkRel.Self }.href, feedLinks.firstOrNull { it.rel == AtomLinkRel.Alternate }?.href)
                    },
                )
                // When saveFile returns false, the message becomes empty, which hides the message
                // line. With three feeds saved, it is the exported_feeds plural for 3.
                if (state.platform.saveFile("feeds.opml", opml)) getPluralString(Res.plurals.exported_feeds, all.size, all.size) else ""
            }
        }
    }
}

/** Shows [work]'s message, or its error, while the busy bar runs. */
private suspend fun report(busy: MutableState<Boolean>, message: MutableState<String>, isError: MutableState<Boolean>, work: suspend () -> String) {
    // Set before the work runs and cleared in finally, so the bar goes away on success and failure
    // alike.
    busy.value = true
    try {
        // The work's returned text is the success message; an empty string hides the line.
        message.value = work()
        isError.value = false
    } catch (e: Exception) {
        // Exceptions without a message fall back to toString, which names the exception class.
        message.value = e.message ?: e.toString()
        isError.value = true
    } finally {
        busy.value = false
    }
}

/** Subscribes to each feed the OPML file lists, one transaction each; tells how many came in and which failed. */
private suspend fun importOpml(state: AppState, opml: String): String {
    // OPML titles, in file order, of the feeds whose fetch or store threw.
    val failed = mutableListOf<String>()
    // A parse failure is not caught here, so it reaches report and nothing is imported.
    val listed = parseOpml(opml)
    for (feed in listed) {
        try {
            // Fetching and storing are two separate withDb calls, so a feed whose fetch throws is
            // never stored.
            val result = state.withDb { fetchFeedResult(backend(state.db, state.userAgent), feed.xmlUrl) }
            // The stored feed takes its title from the OPML file, not from the fetched feed.
            state.withDb { importOpmlFeed(state, result.feed.copy(title = feed.title), result) }
        } catch (e: Exception) {
            // One failing feed doesn't stop the loop; the remaining feeds are still tried.
            failed += feed.title
        }
    }
    // Runs once after the loop, not once per feed.
    state.refreshUnreadCount()
    // Counts successes as listed minus failed: with 5 listed and 2 failing, the plural is chosen
    // for 3.
    val imported = getPluralString(Res.plurals.imported_feeds, listed.size - failed.size, listed.size - failed.size)
    // With no failures only the count is returned. Otherwise the failed titles are joined with
    // commas into the failed_s string and appended after the count and a full stop.
    return if (failed.isEmpty()) imported else "$imported. " + getString(Res.string.failed_s, failed.joinToString(", "))
}

/**
 * The add-by-URL dialog has its own busy flag and error, so it doesn't write the screen's message
 * line. It closes by clearing state.addFeedDialogVisible, and a success bumps refreshKey so the
 * caller's list reloads.
 */
@Composable
private fun AddFeedDialog(state: AppState, refreshKey: MutableState<Int>) {
    val scope = rememberCoroutineScope()
    val url = remember { mutableStateOf("") }
    val error = remember { mutableStateOf<String?>(null) }
    val busy = remember { mutableStateOf(false) }
    AlertDialog(
        onDismissRequest = { if (!busy.value) state.addFeedDialogVisible = false },
        title = { Text(stringResource(Res.string.add_feed)) },
        text = {
            Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                // Any edit clears the last error, so an old failure doesn't stay beside a new URL.
                OutlinedTextField(url.value, { url.value = it; error.value = null }, label = { Text(stringResource(Res.string.feed_url)) }, singleLine = true)
                if (busy.value) LinearProgressIndicator(Modifier.fillMaxWidth())
                error.value?.let { Text(it, color = MaterialTheme.colorScheme.error) }
            }
        },
        confirmButton = {
            TextButton(
                onClick = {
                    scope.launch {
                        busy.value = true
                        try {
                            // The URL goes as typed; the button is only enabled when the field
                            // isn't blank.
                            addFeedByUrl(state, url.value)
                            // The dialog closes and the list reloads only after addFeedByUrl
                            // returns. A failure leaves the dialog open, with the error shown
                            // under the field.
                            state.addFeedDialogVisible = false
                            refreshKey.value++
                        } catch (e: Exception) {
                            error.value = e.message ?: e.toString()
                        } finally {
                            busy.value = false
                        }
                    }
                },
                enabled = !busy.value && url.value.isNotBlank(),
            ) { Text(stringResource(Res.string.add)) }
        },
        dismissButton = { TextButton({ state.addFeedDialogVisible = false }, enabled = !busy.value) { Text(stringResource(Res.string.cancel)) } },
    )
}

/** Subscribes to [url] through the backend and stores the feed with its entries in one transaction. */
internal suspend fun addFeedByUrl(state: AppState, url: String) {
    // The fetch runs in its own withDb call before the insert, so a fetch that throws leaves
    // nothing stored.
    val result = state.withDb { fetchFeedResult(backend(state.db, state.userAgent), url) }
    state.withDb { state.db.transaction(AddFeedByUrlInsertLambda(state, result)) }
    // Reached only after the insert returned; an exception from either earlier step skips it.
    state.refreshUnreadCount()
}

/** Deletes the feed, showing busy, then a message: the feed's title, or the error. */
internal fun removeFeed(
    scope: CoroutineScope,
    state: AppState,
    busy: MutableState<Boolean>,
    message: MutableState<String>,
    messageIsError: MutableState<Boolean>,
    refreshKey: MutableState<Int>,
    feedId: String,
    title: String,
) {
    // Launched in the caller's scope, so the work ends if that scope's composition leaves.
    scope.launch {
        report(busy, message, messageIsError) {
            state.deleteFeed(feedId)
            // The returned text becomes the message; title is used only for it, while the deletion
            // goes by feedId.
            getString(Res.string.removed_s, title)
        }
        // Bumped after report in every case, so the list is reread even when the deletion failed.
        refreshKey.value++
    }
}

/** A feed's own settings: title, images, where its entries open; save, share, delete. */
@Composable
fun FeedSettingsScreen(state: AppState, feedId: String) {
    val scope = rememberCoroutineScope()
    // Null before the load, and whenever loadFeed returns null.
    val feed = remember { mutableStateOf<FeedTable.Feed?>(null) }
    val title = remember { mutableStateOf("") }
    val showImages = remember { mutableStateOf(false) }
    val openInBrowser = remember { mutableStateOf(false) }
    val selfLink = remember { mutableStateOf<String?>(null) }
    val message = remember { mutableStateOf("") }
    // Keyed on feedId, so opening another feed reloads every field. Edits typed before the load
    // finishes are overwritten by it.
    LaunchedEffect(feedId) {
        feed.value = state.withDb { state.loadFeed(feedId) }
        title.value = feed.value?.title.orEmpty()
        // When the feed, or its showImages, is null, the switch starts at the global
        // conf.showPreviewImages.
        showImages.value = feed.value?.showImages ?: state.conf.showPreviewImages
        // Compared with true, so a missing feed starts with the switch off.
        openInBrowser.value = feed.value?.openInBrowser == true
        // Looked up after the feed, in a second withDb call; when not null, it is shown read-only
        // under the title.
        selfLink.value = state.withDb { state.findSelfLink(feedId) }
    }
    Column(Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(24.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
        OutlinedTextField(title.value, { title.value = it }, Modifier.fillMaxWidth(), label = { Text(stringResource(Res.string.title)) }, singleLine = true)
        selfLink.value?.let { Text(it, style = MaterialTheme.typography.bodySmall, color = MaterialTheme.colorScheme.onSurfaceVariant) }
        SettingSwitch(stringResource(Res.string.show_images), showImages.value) { showImages.value = it }
        SettingSwitch(stringResource(Res.string.open_in_browser), openInBrowser.value) { openInBrowser.value = it }
        Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            // Passes the MutableStates themselves rather than their current values, and runs in
            // this screen's scope.
            Button({ scope.launch { state.saveFeedSettings(feed, title, showImages, openInBrowser, feedId, message) } }) {
                Text(stringResource(Res.string.save))
            }
            OutlinedButton({ state.shareFeedSettings(feed) }) { Text(stringResource(Res.string.share)) }
            OutlinedButton({
                scope.launch {
                    try {
                        // Only a failure writes to message here.
                        state.deleteFeedAndPop(feedId)
                    } catch (e: Exception) {
                        message.value = e.message ?: e.toString()
                    }
                }
            }) { Text(stringResource(Res.string.delete)) }
        }
        if (message.value.isNotEmpty()) Text(message.value, color = MaterialTheme.colorScheme.primary)
    }
}

/** A label with its switch, the whole row toggling it. */
@Composable
internal fun SettingSwitch(label: String, checked: Boolean, onChange: (Boolean) -> Unit) {
    // Both the row click and the switch call onChange with the opposite of checked. The shown
    // state moves only when the caller writes the new value back into checked.
    Row(Modifier.fillMaxWidth().clickable { onChange(!checked) }.padding(vertical = 4.dp), verticalAlignment = Alignment.CenterVertically) {
        Text(label, Modifier.weight(1f))
        Switch(checked, onChange)
    }
}
