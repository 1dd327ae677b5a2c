package org.obtevia.ui.screens

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import org.jetbrains.compose.resources.stringResource
import org.obtevia.ui.AppState
import org.obtevia.ui.resources.Res
import org.obtevia.ui.resources.log_out

// Screens and helpers that later issues build. Each placeholder says what it stands for.

@Composable
private fun Placeholder(what: String) {
    Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) { Text("$what: not built yet") }
}

/** Placeholder until the settings issue lands; log-out works already. */
@Composable
fun SettingsScreen(state: AppState) {
    Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
        Button(onClick = { state.invalidateSession() }) { Text(stringResource(Res.string.log_out)) }
    }
}
