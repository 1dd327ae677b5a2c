/*
 * Invalidates the app state's session once per emitted Long; the value itself is ignored.
 */
package org.obtevia.ui

import kotlinx.coroutines.flow.FlowCollector

internal class ConnectInvalidateCollector(
    private val state: AppState,
) : FlowCollector<Long> {
    override suspend fun emit(value: Long) {
        state.invalidateSession()
    }
}
