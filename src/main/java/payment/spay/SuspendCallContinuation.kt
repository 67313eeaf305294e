/*
 * A continuation that, when resumed, stores the resumed value and then calls requestPaymentOrder
 * again, passing itself. The suppression lets this file extend the library-internal
 * ContinuationImpl.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package payment.spay

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

internal class SuspendCallContinuation(private val owner: PaymentOrderApiImpl, completion: Continuation<*>?) :
    ContinuationImpl(completion as Continuation<Any?>?) {

    var result: Any? = null
    var label: Int = 0

    override fun invokeSuspend(value: Result<Any?>): Any? {
        result = value
        // Sets the sign bit and keeps the lower bits, so a label of 1 becomes 0x80000001.
        label = label or Integer.MIN_VALUE
        val result: Any? = owner.requestPaymentOrder(null, this)
        return result
    }
}
