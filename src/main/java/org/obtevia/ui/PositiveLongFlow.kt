package org.obtevia.ui

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Passes on only the positive values of the source flow.
 */
internal class PositiveLongFlow(
    private val source: Flow<Long>,
) : Flow<Long> {
    override suspend fun collect(collector: FlowCollector<Long>) {
        // Zero and negatives are dropped; positive values keep their source order.
        source.collect { v -> if (v > 0L) collector.emit(v) }
    }
}
