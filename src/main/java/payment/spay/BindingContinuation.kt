/*
 * Keeps the suspended state of BindingHandler.bind: the lateinit fields hold its values between
 * suspensions, and invokeSuspend stores the result and calls bind again with this object.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package payment.spay

import kotlin.coroutines.jvm.internal.ContinuationImpl

class BindingContinuation(
    val owner: BindingHandler,
    continuation: n5.d_2<Any?>?,
) : ContinuationImpl(continuation) {

    lateinit var delegate: BindingHandler
    lateinit var target: BindingHandler
    lateinit var request: BindingRequest
    lateinit var callback: L5.F_2
    var result: Result<Any?> = Result.success(null)
    var label: Int = 0

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        // The sign bit is set on top of the saved step number, which stays in the low bits.
        this.label = this.label or Int.MIN_VALUE
        return owner.bind(null, null, this)
    }
}
