/*
 * Empties the link, entry, feed and tag tables; LogoutConfLambda runs it through
 * appState.db.transaction.
 */
package org.obtevia.ui

internal class LogoutClearTablesLambda(
    private val appState: AppState,
) : suspend () -> Unit {
    override suspend fun invoke() {
        appState.db.link.deleteAll()
        appState.db.entry.deleteAll()
        appState.db.feed.deleteAll()
        appState.db.tag.deleteAll()
    }
}
