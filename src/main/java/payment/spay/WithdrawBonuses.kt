/*
 * Holds whether bonus withdrawal is on and an optional amount; the no-argument constructor gives
 * on with a null amount.
 */
package payment.spay

data class WithdrawBonuses(
    val isOn: Boolean,
    val amount: Int?
) {
    constructor() : this(
        isOn = true,
        amount = null
    )
}
