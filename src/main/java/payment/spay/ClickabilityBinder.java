/*
 * Flow collector that turns the overlay view's clickable and focusable flags on or off from each
 * emitted ClickState.
 */
package payment.spay;

import android.view.View;

import continuation.Continuation;
import flow.FlowCollector;
import unit.Unit;

public final class ClickabilityBinder implements FlowCollector {

    public final BnplPlanBinding binding;

    public ClickabilityBinder(BnplPlanBinding bnplPlanBinding) {
        this.binding = bnplPlanBinding;
    }

    @Override
    public final Object emit(Object obj, Continuation continuation) {
        int ordinal = ((ClickState) obj).ordinal();
        // Only ordinals 0 and 1 act: 0 disables both clicks and focus on the overlay, 1 enables
        // both, and any other ordinal leaves the overlay as it was.
        if (ordinal != 0) {
            if (ordinal == 1) {
                View view = this.binding.overlayView;
                view.setClickable(true);
                view.setFocusable(true);
            }
        } else {
            View view2 = this.binding.overlayView;
            view2.setClickable(false);
            view2.setFocusable(false);
        }
        return Unit.INSTANCE;
    }
}
