package org.obtevia.ui.screens

import org.obtevia.ui.AppState
import org.obtevia.ui.entries.EntryRow

/** Persists the new bookmark state locally and marks it as not yet synced. */
internal suspend fun updateEntryBookmark(
    state: AppState,
    row: EntryRow,
    next: Boolean,
) {
    // Both columns are written in one call; false clears the synced flag whatever it held before.
    state.db.entry.updateBookmarkedAndBookmarkedSynced(row.id, next, false)
}
