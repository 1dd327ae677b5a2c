/*
 * Shows the app's settings from state.conf and writes each change back through one update lambda.
 * Every control builds a copy of the conf with one field changed. update launches the write in the
 * screen's scope and assigns the returned conf to state.conf, which is what then redraws the
 * controls. Below the settings sit a way to the database statistics and a log-out button.
 */
package org.obtevia.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.SegmentedButton
import androidx.compose.material3.SegmentedButtonDefaults
import androidx.compose.material3.SingleChoiceSegmentedButtonRow
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.launch
import org.jetbrains.compose.resources.stringResource
import org.obtevia.db.table.ConfTable
import org.obtevia.ui.AppState
import org.obtevia.ui.Screen
import org.obtevia.ui.UpdateConfLambda
import org.obtevia.ui.resources.Res
import org.obtevia.ui.resources.crop_preview_images
import org.obtevia.ui.resources.database_statistics
import org.obtevia.ui.resources.entries_view
import org.obtevia.ui.resources.entry_text_size
import org.obtevia.ui.resources.grid
import org.obtevia.ui.resources.language
import org.obtevia.ui.resources.list
import org.obtevia.ui.resources.log_out
import org.obtevia.ui.resources.show_author_name
import org.obtevia.ui.resources.show_podcasts_tab
import org.obtevia.ui.resources.show_preview_images
import org.obtevia.ui.resources.show_preview_text
import org.obtevia.ui.resources.show_tags_tab
import org.obtevia.ui.resources.system_default
import org.obtevia.ui.resources.use_built_in_browser

/** The languages dates can be shown in, by their own names; null follows the system. */
private val Languages = listOf(null to null, "en" to "English", "de" to "Deutsch", "fr" to "Français", "es" to "Español", "ru" to "Русский")

/** Every choice the conf keeps, stored at once; the way to the database statistics; log-out. */
@Composable
fun SettingsScreen(state: AppState) {
    val scope = rememberCoroutineScope()
    // Read once per composition; the controls show this snapshot until state.conf is replaced.
    val conf = state.conf
    // Takes a conf-to-conf function rather than a value, so each control names only the field it
    // changes. The trailing Unit makes the lambda return Unit rather than the Job from launch,
    // matching the onChange and onClick parameters it is passed to.
    val update = { block: (ConfTable.Conf) -> ConfTable.Conf ->
        scope.launch { state.conf = state.withDb(UpdateConfLambda(state, block)) }
        Unit
    }
    // Centres a column at most 640 dp wide, so wide windows don't stretch the settings.
    Box(Modifier.fillMaxSize(), contentAlignment = Alignment.TopCenter) {
        Column(
            Modifier.widthIn(max = 640.dp).verticalScroll(rememberScrollState()).padding(24.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            SettingSwitch(stringResource(Res.string.show_tags_tab), conf.showTagsTab) { v -> update { it.copy(showTagsTab = v) } }
            SettingSwitch(stringResource(Res.string.show_podcasts_tab), conf.showPodcastsTab) { v -> update { it.copy(showPodcastsTab = v) } }
            SettingSwitch(stringResource(Res.string.show_preview_images), conf.showPreviewImages) { v -> update { it.copy(showPreviewImages = v) } }
            SettingSwitch(stringResource(Res.string.crop_preview_images), conf.cropPreviewImages) { v -> update { it.copy(cropPreviewImages = v) } }
            SettingSwitch(stringResource(Res.string.show_preview_text), conf.showPreviewText) { v -> update { it.copy(showPreviewText = v) } }
            SettingSwitch(stringResource(Res.string.show_author_name), conf.showAuthorName) { v -> update { it.copy(showAuthorName = v) } }
            SettingSwitch(stringResource(Res.string.use_built_in_browser), conf.useBuiltInBrowser) { v -> update { it.copy(useBuiltInBrowser = v) } }
            SettingRow(stringResource(Res.string.entries_view)) {
                SingleChoiceSegmentedButtonRow {
                    // Pairs each view with its label. The index and the count of 2 let
                    // SegmentedButtonDefaults shape the first and last button, so that count must
                    // follow the list's size.
                    listOf(ConfTable.EntriesView.List to Res.string.list, ConfTable.EntriesView.Grid to Res.string.grid).forEachIndexed { i, (view, label) ->
                        SegmentedButton(conf.entriesView == view, { update { it.copy(entriesView = view) } }, SegmentedButtonDefaults.itemShape(i, 2)) {
                            Text(stringResource(label))
                        }
                    }
                }
            }
            SettingRow(stringResource(Res.string.entry_text_size)) {
                // Builds from the conf that update's block receives, not from the conf snapshot,
                // and stops at 12: pressing at 12 stores 12 again.
                TextButton({ update { it.copy(entryBodyFontSize = (it.entryBodyFontSize - 1).coerceAtLeast(12)) } }) { Text("−") }
                Text("${conf.entryBodyFontSize}")
                // Capped at 28, so pressing at 28 stores 28 again.
                TextButton({ update { it.copy(entryBodyFontSize = (it.entryBodyFontSize + 1).coerceAtMost(28)) } }) { Text("+") }
            }
            SettingRow(stringResource(Res.string.language)) {
                // Held only while this row is composed and never written to the conf.
                var expanded by remember { mutableStateOf(false) }
                Box {
                    TextButton({ expanded = true }) {
                        // With no stored language, the null-to-null pair matches and its null name
                        // falls back to system_default. A stored tag that is not in Languages
                        // falls back the same way.
                        Text(Languages.firstOrNull { it.first == conf.language }?.second ?: stringResource(Res.string.system_default))
                    }
                    DropdownMenu(expanded, { expanded = false }) {
                        // Choosing the first pair stores a null language, which follows the
                        // system.
                        for ((tag, name) in Languages) {
                            DropdownMenuItem(
                                text = { Text(name ?: stringResource(Res.string.system_default)) },
                                onClick = {
                                    expanded = false
                                    update { it.copy(language = tag) }
                                },
                            )
                        }
                    }
                }
            }
            HorizontalDivider()
            OutlinedButton({ state.navigate(Screen.DbStats) }) { Text(stringResource(Res.string.database_statistics)) }
            Button({ state.invalidateSession() }) { Text(stringResource(Res.string.log_out)) }
        }
    }
}

/**
 * Puts the label on the left, taking the free width, and the content at its own width on the
 * right; used for the settings that aren't switches.
 */
@Composable
private fun SettingRow(label: String, content: @Composable () -> Unit) {
    Row(verticalAlignment = Alignment.CenterVertically) {
        Text(label, Modifier.weight(1f))
        content()
    }
}
