/*
 * Wraps opening one entry row as a no-argument callback that forwards the scope, state and row to
 * onEntryClick.
 */
package org.obtevia.ui.screens

import kotlinx.coroutines.CoroutineScope
import org.obtevia.ui.AppState
import org.obtevia.ui.entries.EntryRow

internal class OpenEntryAction(private val row: EntryRow, private val scope: CoroutineScope, private val state: AppState) : () -> Unit {
    override fun invoke() = onEntryClick(scope, state, row)
}
