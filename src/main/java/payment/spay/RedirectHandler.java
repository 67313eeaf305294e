/*
 * Contract for checking whether an activity can be redirected and for processing a redirect
 * request as a suspending call.
 */
package payment.spay;

import kotlin.coroutines.Continuation;
import spay.sdk.RedirectActivity;

public interface RedirectHandler {
    Object processRedirect(RedirectActivity activity, RedirectRequest request, Continuation continuation);

    boolean isRedirectable(RedirectActivity activity);
}
