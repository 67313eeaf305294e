/*
 * Builds Flow combinators over two to four source flows. combinePair, combineTriple and
 * combineQuad pack their flows into an array and hand it to combineInternal together with
 * nullProvider. Each then casts the elements of the received values array back to their types by
 * position before calling transform. combine and zipFlows only forward to other functions.
 */
package flow

import combining.combineInternal
import combining.zip

fun <T1, T2, T3, T4, R> combineQuad(flow1: Flow<T1>, flow2: Flow<T2>, flow3: Flow<T3>, flow4: Flow<T4>, transform: suspend (T1, T2, T3, T4) -> R): Flow<R> {
    val flows = arrayOf(flow1, flow2, flow3, flow4)
    return object : Flow<R> {
        override suspend fun collect(collector: FlowCollector<R>) {
            // Indices follow the order of flows, so it[0] comes from flow1 and it[3] from flow4.
            combineInternal(collector, flows, nullProvider()) { emit(transform(it[0] as T1, it[1] as T2, it[2] as T3, it[3] as T4)) }
        }
    }
}

fun <T1, T2, T3, R> combineTriple(flow1: Flow<T1>, flow2: Flow<T2>, flow3: Flow<T3>, transform: suspend (T1, T2, T3) -> R): Flow<R> {
    val flows = arrayOf(flow1, flow2, flow3)
    return object : Flow<R> {
        override suspend fun collect(collector: FlowCollector<R>) {
            combineInternal(collector, flows, nullProvider()) { emit(transform(it[0] as T1, it[1] as T2, it[2] as T3)) }
        }
    }
}

/**
 * Forwards the two flows and transform unchanged to combineFlows.
 */
fun <T1, T2, R> combine(flow1: Flow<T1>, flow2: Flow<T2>, transform: suspend (T1, T2) -> R): Flow<R> {
    return combineFlows(flow1, flow2, transform)
}

fun <T1, T2, R> zipFlows(flow1: Flow<T1>, flow2: Flow<T2>, transform: suspend (T1, T2) -> R): Flow<R> {
    return zip(flow1, flow2, transform)
}

/**
 * Unlike the three- and four-flow versions, the array is built anew on each collect.
 */
fun <T1, T2, R> combinePair(flow1: Flow<T1>, flow2: Flow<T2>, transform: suspend (T1, T2) -> R): Flow<R> = object : Flow<R> {
    override suspend fun collect(collector: FlowCollector<R>) {
        combineInternal(collector, arrayOf(flow1, flow2), nullProvider()) { emit(transform(it[0] as T1, it[1] as T2)) }
    }
}

// Factory that never supplies an array.
private fun nullProvider(): () -> Nothing? = { null }
