/*
 * Stores a file path for an enclosure's link.
 */
package org.obtevia.ui.screens

import org.obtevia.db.table.LinkTable
import org.obtevia.ui.AppState

internal suspend fun updatePlayProgress(
    state: AppState,
    row: LinkTable.AudioEnclosureRow,
    uri: String) {
    // Only row.linkId is read, and progress is passed as null.
    state.db.link.updateEnclosureProgress(
        linkId = row.linkId,
        playProgressSeconds = null,
        filePath = uri)
}
