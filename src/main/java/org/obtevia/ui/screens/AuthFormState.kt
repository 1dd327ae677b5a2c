package org.obtevia.ui.screens

import androidx.compose.foundation.text.input.TextFieldState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import org.obtevia.db.table.ConfTable

/**
 * Observable state of the authentication form, seeded from the stored configuration and
 * falling back to Miniflux with empty address and token.
 */
internal class AuthFormState(conf: ConfTable.Conf) {
    var backend by mutableStateOf(conf.backend ?: ConfTable.Backend.Miniflux)
    var url by mutableStateOf(conf.minifluxUrl ?: "")
    /**
     * Kept in a TextFieldState instead of mutableStateOf, so token is rebuilt from its text on
     * every read.
     */
    val tokenField = TextFieldState(conf.minifluxToken ?: "")
    val token: String get() = tokenField.text.toString()
    /**
     * Starts hidden even when a stored token is present.
     */
    var tokenVisible by mutableStateOf(false)
    var showValidation by mutableStateOf(false)
    var serverError by mutableStateOf<String?>(null)
    var busy by mutableStateOf(false)
}
