/*
 * Re-exports the kotlinx.coroutines flow types and two-flow combine under local names.
 * combineFlows emits once both flows have a value, then again on each new value from either.
 */
package flow

import kotlinx.coroutines.flow.combine as combineLatest

// The flow types of kotlinx.coroutines under the names this package uses.
typealias Flow<T> = kotlinx.coroutines.flow.Flow<T>

typealias FlowCollector<T> = kotlinx.coroutines.flow.FlowCollector<T>

internal fun <T1, T2, R> combineFlows(flow1: Flow<T1>, flow2: Flow<T2>, transform: suspend (T1, T2) -> R): Flow<R> =
    combineLatest(flow1, flow2, transform)
