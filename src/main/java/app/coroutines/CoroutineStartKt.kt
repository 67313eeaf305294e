/*
 * Runs a suspending block on the calling thread right away, with no dispatch, and sends its
 * outcome to a continuation. startUndispatched delivers an immediate value or synchronous
 * exception to completion, under completion's thread context. undispatchedResult and
 * undispatchedResultChecked instead return the outcome to a caller suspended on cont:
 * COROUTINE_SUSPENDED, a thrown cause, or the unboxed state. The checked variant differs only when
 * the final state holds a ChildCancellation whose job is cont itself.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.coroutines

import app.continuation.ChildCancellation
import app.continuation.EventE
import app.continuation.ExceptionState
import app.coroutines.context.CancellableContinuation
import app.coroutines.context.restoreThreadContext
import app.coroutines.context.updateThreadContext
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.jvm.internal.probeCoroutineCreated
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

/**
 * Runs [block] on the current thread up to its first suspension, inside the thread context of [completion].
 */
public fun <R, T> startUndispatched(block: suspend R.() -> T, receiver: R, completion: Continuation<T>) {
    val actual = probeCoroutineCreated(completion)
    val value = try {
        val context = completion.context
        // The context is installed before the block runs and restored in finally, so it is undone
        // even when the block throws.
        val oldValue = updateThreadContext(context, null)
        try {
            block.startCoroutineUninterceptedOrReturn(receiver, actual)
        } finally {
            restoreThreadContext(context, oldValue)
        }
    } catch (e: Throwable) {
        // A throw before the first suspension goes to the continuation instead of up to the
        // caller.
        actual.resumeWithException(e)
        return
    }
    // A suspended block resumes actual itself later, so only an immediate value is passed on here.
    if (value !== COROUTINE_SUSPENDED) {
        @Suppress("UNCHECKED_CAST")
        actual.resume(value as T)
    }
}

public fun <T, R> undispatchedResult(cont: CancellableContinuation<T>, receiver: R, block: suspend R.() -> T): Any? {
    val result = try {
        block.startCoroutineUninterceptedOrReturn(receiver, cont)
    } catch (e: Throwable) {
        // Wrapping the throw lets it pass through makeResumeResult like any other result.
        ExceptionState(e)
    }
    if ((result === COROUTINE_SUSPENDED)) {
        return COROUTINE_SUSPENDED
    }
    val state = cont.makeResumeResult(result)
    // On NO_RESULT the caller is told to suspend and gets no value from this call.
    if ((state === EventE.NO_RESULT)) {
        return COROUTINE_SUSPENDED
    }
    if ((state is ExceptionState)) {
        throw state.cause
    }
    return EventE.unbox(state)
}

public fun <T, R> undispatchedResultChecked(cont: CancellableContinuation<T>, receiver: R, block: suspend R.() -> T): Any? {
    val result = try {
        block.startCoroutineUninterceptedOrReturn(receiver, cont)
    } catch (e: Throwable) {
        ExceptionState(e)
    }
    if ((result === COROUTINE_SUSPENDED)) {
        return COROUTINE_SUSPENDED
    }
    val state = cont.makeResumeResult(result)
    if ((state === EventE.NO_RESULT)) {
        return COROUTINE_SUSPENDED
    }
    if ((state is ExceptionState)) {
        val cause = state.cause
        // A cancellation caused by this very coroutine is ignored; the block's own result is used instead
        if (cause !is ChildCancellation || cause.job !== cont) {
            throw cause
        }
        // The raw block result is returned here without EventE.unbox, and a block exception is
        // rethrown with its own cause.
        if (result is ExceptionState) {
            throw result.cause
        }
        return result
    }
    return EventE.unbox(state)
}
