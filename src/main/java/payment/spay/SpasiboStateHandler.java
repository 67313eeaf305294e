/*
 * Flow collector that drives the screen's spasibo view from emitted states: a non-null state is
 * applied to the button and the view shown, while null hides it.
 */
package payment.spay;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.FlowCollector;

public final class SpasiboStateHandler implements FlowCollector {
    public final SpasiboScreen screen;

    public SpasiboStateHandler(SpasiboScreen screen) {
        this.screen = screen;
    }

    @Override
    public final Object emit(Object obj, Continuation continuation) {
        SpasiboState it = (SpasiboState) obj;
        if (it != null) {
            // The state is set before show so the view is shown already holding the new state.
            this.screen.spasiboView.setSpasiboButtonState(it);
            this.screen.spasiboView.show();
        } else {
            this.screen.spasiboView.hide();
        }
        return Unit.INSTANCE;
    }
}
