/*
 * Applies block to the stored conf, then selects it again so the caller gets the value as stored.
 */
package org.obtevia.ui

import org.obtevia.db.table.ConfTable

internal class UpdateConfLambda(
    private val appState: AppState,
    private val block: (ConfTable.Conf) -> ConfTable.Conf,
) : suspend () -> ConfTable.Conf {
    override suspend fun invoke(): ConfTable.Conf {
        appState.db.conf.update(block = block)
        return appState.db.conf.select()
    }
}
