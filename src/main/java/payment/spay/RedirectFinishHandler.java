/*
 * Flow collector that completes the redirect on the held RedirectActivity whenever true arrives;
 * false leaves the activity alone.
 */
package payment.spay;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.FlowCollector;
import spay.sdk.RedirectActivity;

public final class RedirectFinishHandler implements FlowCollector {
    public final RedirectActivity activity;

    public RedirectFinishHandler(RedirectActivity activity) {
        this.activity = activity;
    }

    @Override
    public final Object emit(Object obj, Continuation continuation) {
        Boolean success = (Boolean) obj;
        // Unboxing means a null emission throws NullPointerException here.
        if (success.booleanValue()) {
            RedirectActivity.completeRedirect(this.activity);
        }
        return Unit.INSTANCE;
    }
}
