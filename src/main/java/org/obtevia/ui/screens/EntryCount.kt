/*
 * Suspending counter that asks state.db.entry.countByOgImageFetchedAfter with the instant fixed at
 * construction.
 */
package org.obtevia.ui.screens

import kotlin.time.Instant

import org.obtevia.ui.AppState

internal class EntryCount(
    private val state: AppState,
    private val since: Instant,
) {
    suspend operator fun invoke(): Long = state.db.entry.countByOgImageFetchedAfter(since)
}
