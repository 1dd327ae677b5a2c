/*
 * Writes the given next value to an entry's read flag and always sets readSynced to false.
 */
package org.obtevia.ui

internal class ToggleReadUpdateLambda(
    private val appState: AppState,
    private val entryId: String,
    private val next: Boolean,
) : suspend () -> Unit {
    override suspend fun invoke() {
        appState.db.entry.updateReadAndReadSynced(
            entryId = entryId,
            read = next,
            readSynced = false,
        )
    }
}
