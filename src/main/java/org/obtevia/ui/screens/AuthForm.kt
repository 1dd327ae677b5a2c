/*
 * Shows the sign-in screen and turns its input into a saved backend choice. AuthFormState holds
 * what the screen reads and writes: the chosen backend, the field text, the validation and busy
 * flags, and the last server error. It is remembered once per composition. Submitting runs in this
 * composition's coroutine scope. For Miniflux it first runs AuthFormSubmitRequest, then writes the
 * choice into conf inside state.withDb, then calls state.connect(). A throw at any step skips the
 * later ones and becomes the error text. The layout switches at 840 dp between a side-by-side
 * brand pane and a single column.
 */
package org.obtevia.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.input.TextObfuscationMode
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedSecureTextField
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.SegmentedButton
import androidx.compose.material3.SegmentedButtonDefaults
import androidx.compose.material3.SingleChoiceSegmentedButtonRow
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.launch
import org.jetbrains.compose.resources.stringResource
import org.obtevia.db.table.ConfTable.Backend
import org.obtevia.ui.AppState
import org.obtevia.ui.icons.MaterialSymbol
import org.obtevia.ui.icons.MaterialSymbols
import org.obtevia.ui.resources.Res
import org.obtevia.ui.resources.app_name
import org.obtevia.ui.resources.app_tagline
import org.obtevia.ui.resources.hide_token
import org.obtevia.ui.resources.show_token
import org.obtevia.ui.resources.sign_in

/** The sign-in screen: Miniflux with its URL and API token, or embedded mode with no server. */
@Composable
fun AuthScreen(state: AppState) {
    // Supplies the fixed pieces passed below as labels, icons, supporting texts and panes. The
    // pieces that read form state, such as the token icon and the button content, are written
    // inline instead.
    val slots = `ComposableSingletons$AuthScreenKt`
    // remember has no key, so the form is built from state.conf once. A later change to state.conf
    // does not reset what the user has typed.
    val form = remember { AuthFormState(state.conf) }
    val scope = rememberCoroutineScope()
    // Typing in either field clears the hints and the last server error.
    LaunchedEffect(form) {
        // snapshotFlow emits the current value as soon as it is collected; drop(1) skips that
        // value, so only real edits reach the clearer. The effect is keyed on form, which stays
        // the same object, so it starts once.
        merge(snapshotFlow { form.url }.drop(1), snapshotFlow { form.token }.drop(1))
            .collect(AuthFormErrorClearer(form))
    }
    // The label lets the validation branch end just this lambda.
    val submit: () -> Unit = submit@{
        // Only Miniflux needs the fields. isBlank treats whitespace as missing, so a token of "
        // " stops here, while " abc " passes and is trimmed to "abc" below. Embedded mode skips
        // the check entirely.
        if (form.backend == Backend.Miniflux && (form.url.isBlank() || form.token.isBlank())) {
            // Turns on the missing-field hints that the text fields read; nothing is sent.
            form.showValidation = true
            return@submit
        }
        // Set on the main path before the coroutine starts, and cleared only in its finally.
        form.busy = true
        scope.launch {
            try {
                // For Miniflux the request runs first. If it throws, conf stays unchanged and
                // connect is never reached. Embedded mode goes straight to saving.
                if (form.backend == Backend.Miniflux) AuthFormSubmitRequest(form.url.trim(), form.token.trim(), state)()
                state.withDb {
                    state.db.conf.update {
                        // The embedded branch changes only backend, so any Miniflux URL and token
                        // already stored stay in conf.
                        if (form.backend == Backend.Miniflux) {
                            it.copy(backend = Backend.Miniflux, minifluxUrl = form.url.trim(), minifluxToken = form.token.trim())
                        } else {
                            it.copy(backend = Backend.Embedded)
                        }
                    }
                }
                // Reached only when the request and the write have both finished without throwing.
                state.connect()
            } catch (e: Exception) {
                // An exception with no message still shows something: its toString, which for a
                // plain Throwable is its class name.
                form.serverError = e.message ?: e.toString()
            } finally {
                // Runs after success and failure alike, so the button is re-enabled either way.
                form.busy = false
            }
        }
    }
    Surface(Modifier.fillMaxSize()) {
        BoxWithConstraints {
            // A width of exactly 840 dp already counts as wide. At 600 dp the brand panel moves
            // into the form column instead.
            val wide = maxWidth >= 840.dp
            Row(Modifier.fillMaxSize()) {
                // The brand panel takes the left half of wide windows only.
                if (wide) Box(Modifier.weight(1f)) { slots.brandPane() } else slots.blankPane()
                // Both halves carry weight 1f, so in the wide layout they split the row evenly.
                Box(Modifier.weight(1f).fillMaxSize(), contentAlignment = Alignment.Center) {
                    // The form is capped at 420 dp however wide its half is, and it scrolls when
                    // the window is too short for it.
                    Column(
                        Modifier.widthIn(max = 420.dp).padding(24.dp).verticalScroll(rememberScrollState()),
                        verticalArrangement = Arrangement.spacedBy(16.dp),
                    ) {
                        // In narrow windows the brand panel is the first item in the column, above
                        // the backend choice.
                        if (!wide) BrandPanel(Modifier.fillMaxWidth())
                        // Choosing a backend only changes form.backend. The URL and token typed so
                        // far stay in the form, so switching back shows them again.
                        SingleChoiceSegmentedButtonRow(Modifier.fillMaxWidth()) {
                            // itemShape(0, 2) and itemShape(1, 2) give the first and second of two
                            // segments their matching outer ends.
                            SegmentedButton(
                                selected = form.backend == Backend.Miniflux,
                                onClick = { form.backend = Backend.Miniflux },
                                shape = SegmentedButtonDefaults.itemShape(0, 2),
                                icon = slots.noIcon,
                                label = slots.minifluxLabel,
                            )
                            SegmentedButton(
                                selected = form.backend == Backend.Embedded,
                                onClick = { form.backend = Backend.Embedded },
                                shape = SegmentedButtonDefaults.itemShape(1, 2),
                                icon = slots.noIcon,
                                label = slots.embeddedLabel,
                            )
                        }
                        if (form.backend == Backend.Miniflux) {
                            // Hints appear only after a submit attempt has set showValidation, and
                            // only for a field that is still blank. An untouched form shows no
                            // error until the user tries to sign in.
                            val urlMissing = form.showValidation && form.url.isBlank()
                            val tokenMissing = form.showValidation && form.token.isBlank()
                            OutlinedTextField(
                                value = form.url,
                                onValueChange = { form.url = it },
                                label = slots.urlLabel,
                                placeholder = slots.urlPlaceholder,
                                supportingText = if (urlMissing) slots.urlMissingText else null,
                                isError = urlMissing,
                                singleLine = true,
                                modifier = Modifier.fillMaxWidth(),
                            )
                            // Unlike the URL field, which uses a value and callback pair, the
                            // token field is bound to form.tokenField as its state.
                            OutlinedSecureTextField(
                                state = form.tokenField,
                                label = slots.tokenLabel,
                                supportingText = if (tokenMissing) slots.tokenMissingText else null,
                                isError = tokenMissing,
                                textObfuscationMode = if (form.tokenVisible) TextObfuscationMode.Visible else TextObfuscationMode.Hidden,
                                trailingIcon = {
                                    IconButton(onClick = { form.tokenVisible = !form.tokenVisible }) {
                                        // Shows VisibilityOff with the hide label while the token
                                        // is visible, and Visibility with the show label while it
                                        // is hidden.
                                        MaterialSymbol(
                                            if (form.tokenVisible) MaterialSymbols.VisibilityOff else MaterialSymbols.Visibility,
                                            stringResource(if (form.tokenVisible) Res.string.hide_token else Res.string.show_token),
                                        )
                                    }
                                },
                                modifier = Modifier.fillMaxWidth(),
                            )
                        } else {
                            // Embedded mode shows a warning card in place of both fields and needs
                            // no input before submit.
                            Card(Modifier.fillMaxWidth()) { slots.embeddedWarning() }
                        }
                        // The shown code sets this only in submit's catch, so it carries the
                        // message from whichever step threw.
                        form.serverError?.let {
                            Text(it, color = MaterialTheme.colorScheme.error, style = MaterialTheme.typography.bodyMedium)
                        }
                        // Disabled while busy. submit itself does not check busy, so this is what
                        // keeps a second tap from starting a second attempt alongside the first.
                        Button(onClick = submit, enabled = !form.busy, modifier = Modifier.fillMaxWidth()) {
                            if (form.busy) {
                                // While an attempt runs, the spinner takes the place of the
                                // sign-in label.
                                CircularProgressIndicator(Modifier.size(20.dp), strokeWidth = 2.dp)
                            } else {
                                Text(stringResource(Res.string.sign_in))
                            }
                        }
                    }
                }
            }
        }
    }
}

/** The app's name and what it is, under its feed symbol. */
@Composable
fun BrandPanel(modifier: Modifier = Modifier) {
    // Centres the symbol, name and tagline 8 dp apart. Callers set the width through modifier, as
    // the narrow layout does with fillMaxWidth.
    Column(modifier, horizontalAlignment = Alignment.CenterHorizontally, verticalArrangement = Arrangement.spacedBy(8.dp)) {
        // The symbol gets no description, since the name beneath it says what it stands for.
        MaterialSymbol(MaterialSymbols.RssFeed, null, tint = MaterialTheme.colorScheme.primary, size = 64.sp)
        Text(stringResource(Res.string.app_name), style = MaterialTheme.typography.headlineLarge)
        Text(
            stringResource(Res.string.app_tagline),
            style = MaterialTheme.typography.bodyLarge,
            color = MaterialTheme.colorScheme.onSurfaceVariant,
        )
    }
}
