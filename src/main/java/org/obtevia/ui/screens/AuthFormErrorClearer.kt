package org.obtevia.ui.screens

import kotlinx.coroutines.flow.FlowCollector

/**
 * Clears the form's validation hint and last server error each time an observed field value
 * changes.
 */
internal class AuthFormErrorClearer(private val form: AuthFormState) : FlowCollector<String> {
    /**
     * The value is ignored; every emission clears both messages.
     */
    override suspend fun emit(value: String) {
        form.showValidation = false
        form.serverError = null
    }
}
