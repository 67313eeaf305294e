/*
 * Flow collector that passes each emitted ScreenCommand a new WebScreenCommandHandler wrapping the
 * stored WebScreen and calls the command's execute.
 */
package payment.spay;

import continuation.Continuation;
import flow.FlowCollector;
import unit.Unit;

public final class SubscribeBinder implements FlowCollector {

    public final WebScreen screen;

    public SubscribeBinder(WebScreen webScreen) {
        this.screen = webScreen;
    }

    @Override
    public final Object emit(Object obj, Continuation continuation) {
        ((ScreenCommand) obj).execute(new WebScreenCommandHandler(this.screen));
        return Unit.INSTANCE;
    }
}
