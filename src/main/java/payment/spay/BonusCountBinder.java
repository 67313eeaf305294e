/*
 * Flow collector that sets each emitted number as the bonus count on the plan binding's bonus
 * view.
 */
package payment.spay;

import continuation.Continuation;
import flow.FlowCollector;
import unit.Unit;

public final class BonusCountBinder implements FlowCollector {

    public final BnplPlanBinding binding;

    public BonusCountBinder(BnplPlanBinding bnplPlanBinding) {
        this.binding = bnplPlanBinding;
    }

    @Override
    public final Object emit(Object obj, Continuation continuation) {
        // Any Number is accepted and narrowed by intValue, so 3.7 gives 3.
        this.binding.bonusView.setBonusCount(((Number) obj).intValue());
        return Unit.INSTANCE;
    }
}
