package org.obtevia.ui.screens

import org.obtevia.entries.EntryRowMappable
import org.obtevia.ui.AppState
import org.obtevia.ui.Screen
import org.obtevia.ui.entries.load

/**
 * Loads the entries of the screen's list from the database.
 */
internal class LoadEntries(private val screen: Screen.Entries, private val state: AppState) :
    suspend () -> List<EntryRowMappable> {
    /**
     * Each call reads screen.list again, so the query always follows the list of the screen this
     * loader was built for.
     */
    override suspend fun invoke(): List<EntryRowMappable> = screen.list.load(state.db)
}
