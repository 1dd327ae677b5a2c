/*
 * Models the fixed set of outcomes an update install returns.
 */
package org.obtevia.ui.updates

sealed interface UpdateInstallResult {
    data object Started : UpdateInstallResult

    data object RestartRequired : UpdateInstallResult

    data object NeedsPermission : UpdateInstallResult

    /**
     * Only outcome carrying detail, as text.
     */
    data class Failed(val message: String) : UpdateInstallResult
}
