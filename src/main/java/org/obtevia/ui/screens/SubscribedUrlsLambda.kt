/*
 * Wraps subscribedUrls as a suspend function object bound to one AppState.
 */
package org.obtevia.ui.screens

import org.obtevia.ui.AppState

/** The suspend lambda wrapping [subscribedUrls]. */
internal class SubscribedUrlsLambda(
    private val state: AppState,
) : suspend () -> Set<String> {
    override suspend fun invoke(): Set<String> = subscribedUrls(state)
}
