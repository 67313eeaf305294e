/*
 * Dagger factory building a new SummaryViewModel on each get from context, SDK session, summary
 * data and payment data.
 */
package payment.spay;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class SummaryViewModelFactory implements Factory {
    public final ContextFactory contextFactory;
    public final Provider sdkProvider;
    public final SummaryDataFactory summaryDataFactory;
    public final Provider paymentDataProvider;

    public SummaryViewModelFactory(ContextFactory contextFactory, Provider sdkProvider, SummaryDataFactory summaryDataFactory, Provider paymentDataProvider) {
        this.contextFactory = contextFactory;
        this.sdkProvider = sdkProvider;
        this.summaryDataFactory = summaryDataFactory;
        this.paymentDataProvider = paymentDataProvider;
    }

    @Override
    public final Object get() {
        // Arguments are evaluated left to right in constructor order; a dependency of the wrong
        // type fails at its cast with ClassCastException.
        return new SummaryViewModel((Context) this.contextFactory.get(), (Sdk) this.sdkProvider.get(), (SummaryData) this.summaryDataFactory.get(), (PaymentData) this.paymentDataProvider.get());
    }
}
