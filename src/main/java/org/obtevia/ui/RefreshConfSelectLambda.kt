/*
 * Suspendable step that reads and returns the current conf row from appState.db.conf.
 */
package org.obtevia.ui

import org.obtevia.db.table.ConfTable

internal class RefreshConfSelectLambda(private val appState: AppState) : suspend () -> ConfTable.Conf {
    override suspend fun invoke(): ConfTable.Conf {
        return appState.db.conf.select()
    }
}
