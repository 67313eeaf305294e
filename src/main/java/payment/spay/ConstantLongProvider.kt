/*
 * Zero-argument function that returns, on every call, the same Long given at construction.
 */
package payment.spay

class ConstantLongProvider(
    private val value: Long
) : () -> Long {

    override fun invoke(): Long = value
}
