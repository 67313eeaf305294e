/*
 * Thin wrappers over kotlinx.coroutines: an array-based combine that pushes into a given
 * collector, and a two-flow zip.
 */
package combining

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.combineTransform
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.zip as zipWith

/**
 * Emits into [collector] what [transform] makes of the latest values of all [flows], once each has
 * a value and again on every new one (kotlinx.coroutines' combine). [arrayFactory] is not needed here.
 */
@Suppress("UNCHECKED_CAST")
suspend fun <R, T> combineInternal(
    collector: FlowCollector<R>,
    flows: Array<out Flow<T>>,
    arrayFactory: () -> Array<T?>?,
    transform: suspend FlowCollector<R>.(Array<T>) -> Unit,
) {
    // The flows are widened to Flow<Any?> and the values array is cast back to Array<T>. emitAll
    // suspends until the combined flow completes, which needs every source flow to complete.
    collector.emitAll(
        combineTransform(flows.map { it as Flow<Any?> }) { values -> transform(values as Array<T>) }
    )
}

/** Pairs the values of [flow1] and [flow2] in order (kotlinx.coroutines' zip). */
fun <T1, T2, R> zip(flow1: Flow<T1>, flow2: Flow<T2>, transform: suspend (T1, T2) -> R): Flow<R> =
    flow1.zipWith(flow2, transform)
