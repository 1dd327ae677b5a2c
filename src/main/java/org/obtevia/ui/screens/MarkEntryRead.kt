package org.obtevia.ui.screens

import org.obtevia.ui.AppState
import org.obtevia.ui.entries.EntryRow

/** Persists the read state locally for an item, marked as not yet synced. */
internal suspend fun markEntryRead(
    state: AppState,
    row: EntryRow,
) {
    // Read is set to true unconditionally, so repeating the call leaves the same state.
    state.db.entry.updateReadAndReadSynced(row.id, true, false)
}
