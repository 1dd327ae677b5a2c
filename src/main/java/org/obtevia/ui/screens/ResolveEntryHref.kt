package org.obtevia.ui.screens

import org.obtevia.ui.AppState
import org.obtevia.ui.entries.EntryRow

/** The link to open for the item, looked up by its id. */
internal suspend fun resolveEntryHref(
    state: AppState,
    row: EntryRow,
): String? = alternateHref(state, row.id)
