/*
 * Converts the feed address to a URL and returns what the backend's addFeed gives for it, passing
 * null second.
 */
package org.obtevia.ui.screens

import org.obtevia.backend.Backend
import org.obtevia.util.toUrl

suspend fun fetchFeedResult(
    feedBackend: Backend,
    xmlUrl: String,
): Backend.AddFeedResult {
    return feedBackend.addFeed(xmlUrl.toUrl(), null)
}
