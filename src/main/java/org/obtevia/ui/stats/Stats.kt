/*
 * Draws grouped statistics as one lazy list: a header for each section, then each entry, then that
 * entry's direct children indented. Callers build the StatsSection list, and the screen only lays
 * it out and holds no state.
 */
package org.obtevia.ui.stats

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.ListItem
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import org.obtevia.ui.icons.MaterialSymbol

/**
 * id keys the section's header in the lazy list, so ids must be unique across sections; icon is
 * the symbol name passed to MaterialSymbol.
 */
data class StatsSection(val id: String, val label: String, val icon: String, val entries: List<StatsEntry>)

/** A labelled value; [children] are shown indented below it. */
data class StatsEntry(
    val label: String,
    val value: String,
    val icon: String? = null,
    val children: List<StatsEntry> = emptyList(),
)

/**
 * Only one level of children is drawn; children of a child are not shown.
 */
@Composable
fun StatsScreen(sections: List<StatsSection>) {
    LazyColumn(Modifier.fillMaxSize()) {
        for (section in sections) {
            item(key = section.id) {
                Row(Modifier.padding(start = 16.dp, top = 24.dp, bottom = 8.dp), verticalAlignment = Alignment.CenterVertically) {
                    MaterialSymbol(section.icon, null, tint = MaterialTheme.colorScheme.primary)
                    Spacer(Modifier.width(12.dp))
                    Text(section.label, style = MaterialTheme.typography.titleMedium, color = MaterialTheme.colorScheme.primary)
                }
            }
            for (entry in section.entries) {
                // Entry rows get no key, so the list tells them apart only by position.
                item { StatsRow(entry, indent = 0) }
                for (child in entry.children) item { StatsRow(child, indent = 1) }
            }
        }
    }
}

/**
 * Indent 0 adds no padding; indent 1 shifts the row by 40 dp.
 */
@Composable
private fun StatsRow(entry: StatsEntry, indent: Int) {
    ListItem(
        headlineContent = { Text(entry.label) },
        leadingContent = entry.icon?.let { { MaterialSymbol(it, null) } },
        trailingContent = { Text(entry.value, style = MaterialTheme.typography.bodyMedium) },
        modifier = Modifier.padding(start = (indent * 40).dp),
    )
}
