/*
 * Sets an entry's bookmarked flag to the given next value and always resets bookmarkedSynced to
 * false.
 */
package org.obtevia.ui

internal class ToggleBookmarkUpdateLambda(
    private val appState: AppState,
    private val entryId: String,
    private val next: Boolean,
) : suspend () -> Unit {
    override suspend fun invoke() {
        appState.db.entry.updateBookmarkedAndBookmarkedSynced(
            entryId = entryId,
            bookmarked = next,
            bookmarkedSynced = false,
        )
    }
}
