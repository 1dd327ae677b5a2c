package org.obtevia.ui.screens

import org.obtevia.ui.AppState
import org.obtevia.ui.entries.EntryRow

/** Persists the read state locally for an item the user has opened, marked as not yet synced. */
internal suspend fun markEntryReadOnClick(
    state: AppState,
    row: EntryRow,
) {
    // Opening an item always sets read to true; it never toggles back.
    state.db.entry.updateReadAndReadSynced(row.id, true, false)
}
