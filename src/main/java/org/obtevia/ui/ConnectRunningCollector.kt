package org.obtevia.ui

import kotlinx.coroutines.flow.FlowCollector

internal class ConnectRunningCollector(
    private val state: AppState,
) : FlowCollector<Boolean> {
    override suspend fun emit(running: Boolean) {
        // Emissions of true are ignored; every false repeats the refresh, even without a prior
        // true.
        if (running) return
        // Once it stops running, refresh the counters and reload the config.
        state.refreshUnreadCount()
        state.refreshHasPodcasts()
        state.conf = state.withDb { state.db.conf.select() }
    }
}
