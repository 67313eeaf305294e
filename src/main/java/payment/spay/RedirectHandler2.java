/*
 * Flow collector that passes each emitted ScreenCommand a new RedirectCommandHandler wrapping the
 * stored RedirectActivity, and lets the command's execute act on it.
 */
package payment.spay;

import continuation.Continuation;
import flow.FlowCollector;
import spay.sdk.RedirectActivity;
import unit.Unit;

public final class RedirectHandler2 implements FlowCollector {

    public final RedirectActivity activity;

    public RedirectHandler2(RedirectActivity redirectActivity) {
        this.activity = redirectActivity;
    }

    @Override
    public final Object emit(Object obj, Continuation continuation) {
        ((ScreenCommand) obj).execute(new RedirectCommandHandler(this.activity));
        return Unit.INSTANCE;
    }
}
