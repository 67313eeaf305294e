/*
 * A no-argument function that, when invoked, replaces the view model's state with a new IdleState.
 */
package payment.spay

internal class ResetLoadingState(private val viewModel: PaymentViewModel) : Function0<Unit> {
    override fun invoke() {
        viewModel.state.setValue(IdleState())
    }

}
