/*
 * Flow base whose collect wraps the caller's collector in the coroutines library's internal
 * SafeCollector and runs its block against it, releasing the collector in finally even when the
 * block fails; the suppression allows access to those internal members.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package galtador

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.internal.SafeCollector
import kotlin.coroutines.coroutineContext

internal abstract class AbstractFlowBase<T>(): Flow<T> {
    override suspend fun collect(collector: FlowCollector<T>) {
        val safeCollector = SafeCollector(
            collector,
            coroutineContext
        )
        try {
            // The only concrete flow runs its block against the safe collector.
            (this as BlockFlow<T>).block(safeCollector)
        } finally {
            safeCollector.releaseIntercepted()
        }
    }
}
