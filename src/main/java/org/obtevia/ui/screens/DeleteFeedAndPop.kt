/*
 * Deletes the given feed first, and only then calls pop.
 */
package org.obtevia.ui.screens

import org.obtevia.ui.AppState

suspend fun AppState.deleteFeedAndPop(feedId: String) {
    deleteFeed(feedId)
    pop()
}
