/*
 * Wraps a flow collector so that each value passed to emit reaches the wrapped collector through
 * emitInContext, using a fixed coroutine context and thread-context state that
 * captureThreadContext computes once, when the wrapper is built.
 */
package app.flow.internal

import kotlinx.coroutines.flow.FlowCollector
import threading.captureThreadContext
import kotlin.coroutines.CoroutineContext

internal class ContextPreservingCollector<T>(
    collector: FlowCollector<T>,
    private val context: CoroutineContext
) : FlowCollector<T> {
    private val contextState = captureThreadContext(context)
    private val collectorBlock: suspend (T) -> Unit = {
        collector.emit(it)
    }

    override suspend fun emit(value: T) {
        emitInContext(context, value, contextState, collectorBlock)
    }
}
