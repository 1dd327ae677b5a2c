/*
 * Shows a Material 3 alert dialog offering an app update, reading every input from the shared
 * AppState on each recomposition. The confirm button calls installUpdate, while "Later", back
 * presses and outside taps call dismissUpdate. The body shows the new version name, a progress bar
 * while busy, and an error-coloured message whenever AppState holds one.
 */
package org.obtevia.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.SystemUpdate
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Icon
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import org.jetbrains.compose.resources.stringResource
import org.obtevia.ui.AppState
import org.obtevia.ui.resources.Res
import org.obtevia.ui.resources.downloading
import org.obtevia.ui.resources.update
import org.obtevia.ui.resources.update_available
import org.obtevia.ui.resources.update_ready_to_install

/**
 * "Update available" dialog.
 *
 * Renders nothing when [AppState.availableUpdate] is null — composable can
 * live in the screen tree permanently and only show up when a manifest is
 * available. While an update is being downloaded the dialog cannot be
 * dismissed and both buttons are disabled.
 */
@Composable
fun UpdateAvailableDialog(state: AppState) {
    // The elvis operator returns from the whole composable, so `current` is non-null for the rest
    // of the body.
    val current = state.availableUpdate ?: return
    val busy = state.updateBusy
    // Copying into a local val lets the null check further down smart-cast `progress` inside the
    // indicator's lambda, which a property read could not.
    val progress = state.updateProgress

    // AlertDialog routes back presses and taps outside the dialog to onDismissRequest, so the busy
    // guard there blocks both.
    AlertDialog(
        onDismissRequest = { if (!busy) state.dismissUpdate() },
        confirmButton = {
            TextButton(
                onClick = { state.installUpdate() },
                enabled = !busy,
            ) { Text(if (busy) stringResource(Res.string.downloading) else stringResource(Res.string.update)) }
        },
        dismissButton = {
            TextButton(
                onClick = { state.dismissUpdate() },
                enabled = !busy,
            ) { Text("Later") }
        },
        icon = { Icon(Icons.Filled.SystemUpdate, contentDescription = null) },
        title = { Text(stringResource(Res.string.update_available)) },
        text = {
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                Text(
                    stringResource(Res.string.update_ready_to_install, current.versionName),
                )
                if (busy) {
                    Spacer(Modifier.height(16.dp))
                    // A known progress value draws a determinate bar, where 1.0 means full;
                    // without one the bar animates indefinitely.
                    if (progress != null) {
                        LinearProgressIndicator(
                            progress = { progress.toFloat() },
                            modifier = Modifier.fillMaxWidth(),
                        )
                    } else {
                        LinearProgressIndicator(modifier = Modifier.fillMaxWidth())
                    }
                }
                // The message is shown whether or not a download is running, below the progress
                // bar when both appear.
                state.updateMessage?.let { message ->
                    Spacer(Modifier.height(16.dp))
                    Text(
                        text = message,
                        style = MaterialTheme.typography.bodySmall,
                        color = MaterialTheme.colorScheme.error,
                    )
                }
            }
        },
    )
}
