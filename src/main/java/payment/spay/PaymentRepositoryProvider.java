/*
 * Provider that reads the PaymentRepository from the component's dataSource on each get and passes
 * it through Checks.checkFromComponent.
 */
package payment.spay;

import di.Checks;
import inject.Provider;

public final class PaymentRepositoryProvider implements Provider {

    public final SPayComponent sPayComponent;

    public PaymentRepositoryProvider(SPayComponent sPayComponent) {
        this.sPayComponent = sPayComponent;
    }

    @Override
    public final Object get() {
        return Checks.checkFromComponent((PaymentRepository) this.sPayComponent.dataSource.get());
    }
}
