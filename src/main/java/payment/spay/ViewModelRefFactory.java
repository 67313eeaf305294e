/*
 * Dagger factory building a new ViewModelRef on each get from context, SDK session, payment data,
 * user store, four repositories and a state holder. The first four come from the context factory
 * and providers and the repositories from their generated factories, while the StateHolder is
 * created here directly, so each ViewModelRef gets its own fresh one instead of a shared instance.
 */
package payment.spay;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ViewModelRefFactory implements Factory {
    public final ContextFactory contextFactory;
    public final Provider sdkProvider;
    public final Provider paymentDataProvider;
    public final Provider userStoreProvider;
    public final MainRepositoryFactory mainRepositoryFactory;
    public final ProfileRepositoryFactory profileRepositoryFactory;
    public final SettingsRepositoryFactory settingsRepositoryFactory;
    public final ContentRepositoryFactory contentRepositoryFactory;

    public ViewModelRefFactory(ContextFactory contextFactory, Provider sdkProvider, Provider paymentDataProvider, Provider userStoreProvider, MainRepositoryFactory mainRepositoryFactory, ProfileRepositoryFactory profileRepositoryFactory, SettingsRepositoryFactory settingsRepositoryFactory, ContentRepositoryFactory contentRepositoryFactory, ViewModelModule module) {
        this.contextFactory = contextFactory;
        this.sdkProvider = sdkProvider;
        this.paymentDataProvider = paymentDataProvider;
        this.userStoreProvider = userStoreProvider;
        this.mainRepositoryFactory = mainRepositoryFactory;
        this.profileRepositoryFactory = profileRepositoryFactory;
        this.settingsRepositoryFactory = settingsRepositoryFactory;
        this.contentRepositoryFactory = contentRepositoryFactory;
    }

    @Override
    public final Object get() {
        // Dependencies are fetched in constructor argument order; a wrong type fails at its cast
        // with ClassCastException before anything is built.
        Context context = (Context) this.contextFactory.get();
        Sdk session = (Sdk) this.sdkProvider.get();
        PaymentData paymentData = (PaymentData) this.paymentDataProvider.get();
        UserStore userStore = (UserStore) this.userStoreProvider.get();
        MainRepository mainRepository = (MainRepository) this.mainRepositoryFactory.get();
        ProfileRepository profileRepository = (ProfileRepository) this.profileRepositoryFactory.get();
        SettingsRepository settingsRepository = (SettingsRepository) this.settingsRepositoryFactory.get();
        ContentRepository contentRepository = (ContentRepository) this.contentRepositoryFactory.get();
        // Dagger's provides check throws NullPointerException on null, but a freshly constructed
        // object is never null, so it always passes here.
        StateHolder stateHolder = (StateHolder) Preconditions.checkNotNullFromProvides(new StateHolder());
        return new ViewModelRef(context, session, paymentData, userStore, mainRepository, profileRepository, settingsRepository, contentRepository, stateHolder);
    }
}
