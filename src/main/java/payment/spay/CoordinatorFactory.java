/*
 * Dagger factory handing out a new DefaultCoordinator, typed as Coordinator, on each get call.
 */
package payment.spay;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CoordinatorFactory implements Factory {
    @Override
    public final Object get() {
        return (Coordinator) Preconditions.checkNotNullFromProvides(new DefaultCoordinator());
    }
}
