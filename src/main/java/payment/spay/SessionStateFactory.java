/*
 * Dagger factory returning a new SessionState, checked non-null, on each get call.
 */
package payment.spay;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SessionStateFactory implements Factory {
    @Override
    public final Object get() {
        return (SessionState) Preconditions.checkNotNullFromProvides(new SessionState());
    }
}
