package org.obtevia.sync

import kotlin.time.Duration
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

enum class SyncReason { User }

/** Brings the local database level with the backend. Placeholder until the sync issue lands. */
class Sync {
    private val _running = MutableStateFlow(false)
    private val _lastError = MutableStateFlow<String?>(null)
    private val _lastDuration = MutableStateFlow<Duration?>(null)
    val running: StateFlow<Boolean> = _running
    val lastError: StateFlow<String?> = _lastError
    val lastDuration: StateFlow<Duration?> = _lastDuration

    fun clearError() {
        _lastError.value = null
    }

    fun runInBackground(reason: SyncReason) {
    }
}
