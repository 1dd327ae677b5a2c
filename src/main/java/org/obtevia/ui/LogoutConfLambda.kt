/*
 * Deletes the stored conf, then hands the table-clearing step to appState.db.transaction.
 */
package org.obtevia.ui

internal class LogoutConfLambda(
    private val appState: AppState,
) : suspend () -> Unit {
    override suspend fun invoke() {
        appState.db.conf.delete()
        appState.db.transaction(LogoutClearTablesLambda(appState))
    }
}
