/*
 * Caches lambda objects in a CompletionSink's current slot, so the same ComposableLambdaImpl is
 * reused across passes with its block swapped in. It also packs small bit fields per slot.
 * composableLambdaInGroup wraps the lookup in its own group. rememberComposableLambda reads the
 * slot directly and may bracket itself with trace events. newComposableLambda never caches.
 */
package app.compose

import app.runtime.CompletionSink
import app.runtime.ReusableKey
import app.runtime.ReuseKey
import app.runtime.TraceEvents

private val groupKey = Any()

// Shifts the bits into the three-bit field of the given slot
fun shiftLeftByIndex(bits: Int, slot: Int): Int =
    bits shl (((slot % 10) * 3) + 1)

// Reuses the lambda stored in the group, or stores a new one there
fun composableLambdaInGroup(
    composer: CompletionSink,
    key: Int,
    tracked: Boolean,
    block: Any?,
): ComposableLambda {
    composer.startGroup(key.rotateLeft(1), groupKey)
    val slot = composer.currentValue()
    val lambda: ComposableLambdaImpl
    // An empty slot means nothing is stored yet, so a new object is created and stored. Otherwise
    // the stored object is cast back and given the new block.
    if (slot === CompletionSink.empty) {
        lambda = ComposableLambdaImpl(key, tracked, block)
        composer.updateValue(lambda)
    } else {
        lambda = slot as ComposableLambdaImpl
        lambda.update(block)
    }
    composer.endGroup()
    return lambda
}

fun rememberComposableLambda(
    key: Int,
    tracked: Boolean,
    block: Any?,
    composer: CompletionSink,
    changed: Int,
): ComposableLambda {
    if (TraceEvents.isTracing()) {
        TraceEvents.traceStart(
            -1573003438,
            changed,
            -1,
            "androidx.compose.runtime.internal.rememberComposableLambda (ComposableLambda.kt:628)"
        )
    }
    var slot = composer.currentValue()
    if (slot === CompletionSink.empty) {
        slot = ComposableLambdaImpl(key, tracked, block)
        composer.updateValue(slot)
    }
    // Unlike the grouped variant, update runs here even on an object just created with this same
    // block.
    val lambda = slot as ComposableLambdaImpl
    lambda.update(block)
    if (TraceEvents.isTracing()) {
        TraceEvents.traceEnd()
    }
    return lambda
}

fun newComposableLambda(
    key: Int,
    tracked: Boolean,
    block: Any?,
): ComposableLambda {
    return ComposableLambdaImpl(key, tracked, block)
}

/**
 * A null first key always allows reuse. Otherwise both keys must be ReusableKey, and reuse holds
 * if the first is not in use, equals the second, or has the same key(). A non-null first key with
 * a null second gives false.
 */
fun canReuse(k0: ReuseKey?, k1: ReuseKey?): Boolean = when {
    k0 == null -> true
    k0 is ReusableKey && k1 is ReusableKey -> (!k0.inUse() || k0 == k1 || k0.key() == k1.key())
    else -> false
}

/**
 * Slot 2 gives a shift of 7, so this returns 128 and shiftTwoByIndex(2) returns 256. Slot 12 wraps
 * to the same field as slot 2.
 */
fun shiftOneByIndex(slot: Int): Int =
    shiftLeftByIndex(1, slot)

fun shiftTwoByIndex(slot: Int): Int =
    shiftLeftByIndex(2, slot)
