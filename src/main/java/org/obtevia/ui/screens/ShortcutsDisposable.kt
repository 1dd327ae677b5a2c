package org.obtevia.ui.screens

import androidx.compose.runtime.DisposableEffectResult

// Clears the entry list shortcuts when the effect leaves the composition.
class ShortcutsDisposable(
    private val shortcuts: EntryListShortcuts,
) : DisposableEffectResult {
    /**
     * Runs when the effect leaves composition or its keys change.
     */
    override fun dispose() {
        shortcuts.clear()
    }
}
