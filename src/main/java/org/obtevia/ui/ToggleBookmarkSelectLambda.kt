/*
 * Looks up one entry by id; the result of selectById, including null, is returned to the caller
 * unchanged.
 */
package org.obtevia.ui

import org.obtevia.db.table.EntryTable

internal class ToggleBookmarkSelectLambda(
    private val appState: AppState,
    private val entryId: String,
) : suspend () -> EntryTable.Entry? {
    override suspend fun invoke(): EntryTable.Entry? {
        return appState.db.entry.selectById(entryId = entryId)
    }
}
