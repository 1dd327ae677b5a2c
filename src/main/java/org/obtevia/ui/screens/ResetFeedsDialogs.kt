/*
 * A DisposableEffect result that, on dispose, sets the add-feed dialog, OPML import dialog and
 * OPML export request flags on the app state to false.
 */
package org.obtevia.ui.screens

import androidx.compose.runtime.DisposableEffectResult
import org.obtevia.ui.AppState

class ResetFeedsDialogs(
    private val state: AppState,
) : DisposableEffectResult {
    override fun dispose() {
        state.addFeedDialogVisible = false
        state.opmlImportDialogVisible = false
        state.opmlExportRequested = false
    }
}
