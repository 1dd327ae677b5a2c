/*
 * Marks one entry read while setting readSynced to false, as a suspendable step.
 */
package org.obtevia.ui

internal class OpenEntryMarkReadLambda(
    private val appState: AppState,
    private val entryId: String,
) : suspend () -> Unit {
    override suspend fun invoke() {
        appState.db.entry.updateReadAndReadSynced(entryId = entryId, read = true, readSynced = false)
    }
}
