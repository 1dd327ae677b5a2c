package org.obtevia.ui.screens

import org.obtevia.backend.MinifluxFeed
import org.obtevia.backend.validateMinifluxCredentials
import org.obtevia.ui.AppState

/**
 * Checks the Miniflux [url]/[token] credentials with [validateMinifluxCredentials], using the
 * app's user agent, and returns the feeds it reports.
 */
internal class AuthFormSubmitRequest(private val url: String, private val token: String, private val state: AppState): suspend () -> List<MinifluxFeed> {
    /**
     * url and token are fixed at construction, so later form edits don't change this request;
     * errors propagate uncaught.
     */
    override suspend operator fun invoke(): List<MinifluxFeed> = validateMinifluxCredentials(url, token, state.userAgent)
}
