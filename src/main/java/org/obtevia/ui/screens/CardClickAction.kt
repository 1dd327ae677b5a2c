/*
 * Holds one row with its scope and app state, and when invoked as a no-argument callback passes
 * them to onEntryClick.
 */
package org.obtevia.ui.screens

import kotlinx.coroutines.CoroutineScope

import org.obtevia.ui.AppState
import org.obtevia.ui.entries.EntryRow

@Suppress("detekt:all")
internal class CardClickAction(
    private val row: EntryRow,
    private val scope: CoroutineScope,
    private val state: AppState,
) : () -> Unit {
    override fun invoke() {
        onEntryClick(scope, state, row)
    }
}
