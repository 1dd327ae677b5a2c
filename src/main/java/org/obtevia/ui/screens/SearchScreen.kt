/*
 * Two screens: an entry search that reruns whenever the query changes, and a list of tags.
 * SearchScreen keeps the query and its results in local state, and maps each result to a row
 * through the current conf before drawing it. TagsScreen loads the tags with produceState and
 * opens the entries list filtered by the chosen tag.
 */
package org.obtevia.ui.screens

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.ListItem
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.produceState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import org.jetbrains.compose.resources.pluralStringResource
import org.jetbrains.compose.resources.stringResource
import org.obtevia.db.table.TagTable
import org.obtevia.entries.EntryRowMappable
import org.obtevia.ui.AppState
import org.obtevia.ui.EntriesList
import org.obtevia.ui.Screen
import org.obtevia.ui.entries.entrySubtitle
import org.obtevia.ui.entries.toRow
import org.obtevia.ui.resources.Res
import org.obtevia.ui.resources.no_matches
import org.obtevia.ui.resources.search
import org.obtevia.ui.resources.tag_feed_count

/** Finds entries, read or not, by their title and text; a result opens the entry. */
@Composable
fun SearchScreen(state: AppState) {
    val query = remember { mutableStateOf("") }
    val results = remember { mutableStateOf<List<EntryRowMappable>>(emptyList()) }
    // Keyed on the query, so each keystroke restarts the effect and cancels a search still running
    // for the previous text.
    LaunchedEffect(query.value) {
        // A blank query clears the results without touching the database. Other queries are
        // trimmed first, so " rss " searches for "rss".
        results.value = if (query.value.isBlank()) emptyList() else state.withDb { state.db.entry.search(query.value.trim()) }
    }
    Column(Modifier.fillMaxSize()) {
        OutlinedTextField(
            query.value,
            { query.value = it },
            Modifier.fillMaxWidth().padding(16.dp),
            placeholder = { Text(stringResource(Res.string.search)) },
            singleLine = true,
        )
        // Old results stay until a new search assigns its own. So after a search that found
        // nothing, this line also shows while the next search runs.
        if (query.value.isNotBlank() && results.value.isEmpty()) Text(stringResource(Res.string.no_matches), Modifier.padding(16.dp))
        LazyColumn(Modifier.fillMaxSize()) {
            items(results.value, key = { it.id }) { result ->
                val row = result.toRow(state.conf)
                EntryListCard(
                    row,
                    entrySubtitle(row, state.conf.showAuthorName, state.conf.language),
                    result.extBookmarked,
                    { state.navigate(Screen.EntryDetail(row.id)) },
                    {},
                    {},
                    showActions = false,
                    showMarkRead = false,
                )
            }
        }
    }
}

/** The tags, each with how many feeds carry it; a tag opens its unread entries. */
@Composable
fun TagsScreen(state: AppState) {
    // Starts empty and rereads the tags whenever state.conf is replaced; that is its only key.
    val tags by produceState(emptyList<TagTable.Tag>(), state.conf) { value = state.withDb { state.db.tag.selectAll() } }
    LazyColumn(Modifier.fillMaxSize()) {
        // Keyed by tag id, which must be unique in the list.
        items(tags, key = { it.id }) { tag ->
            ListItem(
                headlineContent = { Text(tag.title) },
                supportingContent = { Text(pluralStringResource(Res.plurals.tag_feed_count, tag.feedCount, tag.feedCount)) },
                modifier = Modifier.clickable { state.navigate(Screen.Entries(EntriesList.BelongToTag(tag.id))) },
            )
        }
    }
}
