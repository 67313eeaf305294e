/*
 * Dependency-injection factory for SdkViewModel. It stores 29 providers and factories, and each
 * get call pulls one value from each, in constructor order, and passes them to a new SdkViewModel.
 * Nothing is cached here, so whether two view models share a dependency depends on the provider
 * that supplies it. Some dependencies arrive as plain Provider and others as concrete factory
 * classes, but all are used only through get.
 */
package payment.spay;

import di.Factory;
import inject.Provider;

public final class MainViewModelFactory implements Factory {

    /**
     * Supplies the PaymentSdk, the first SdkViewModel argument.
     */
    public final Provider paymentSDKProvider;

    public final Provider sdkContextProvider;

    /**
     * A concrete factory; its get result is cast to SdkInfoModel and passed third.
     */
    public final SdkInfoModelFactory sdkInfoModelFactory;

    public final OrderInfoModelFactory orderInfoModelFactory;

    public final ListOfCardsModelFactory listOfCardsModelFactory;

    public final PaymentDataModelFactory paymentDataModelFactory;

    public final PaymentProductDataModelFactory paymentProductDataModelFactory;

    /**
     * Typed as DialogViewModelBuilderFactory; its get result is cast to DialogViewModelBuilder and
     * passed eighth.
     */
    public final DialogViewModelBuilderFactory dialogViewModelBuilderProvider;

    /**
     * Its get result is cast to WebSocketManager, the ninth argument.
     */
    public final WebSocketManagerFactory webSocketManagerFactory;

    public final PaymentRequestInfoModelFactory paymentRequestInfoModelFactory;

    /**
     * By the cast in get, this yields the PaymentEventsSender, passed eleventh.
     */
    public final Provider packageManagerProvider;

    public final Provider productsProvider;

    /**
     * Yields PaymentData, the thirteenth argument; the PaymentRepository comes from
     * paymentMethodsRepositoryProvider instead.
     */
    public final Provider paymentRepositoryProvider;

    public final RequestModelFactory requestModelFactory;

    /**
     * Yields PaymentRestrictions, passed fifteenth.
     */
    public final Provider paymentSDKProviderRestrictions;

    public final SdkDataModelFactory sdkDataModelFactory;

    /**
     * Yields the PaymentRepository, passed seventeenth.
     */
    public final Provider paymentMethodsRepositoryProvider;

    public final PaymentSettingsFactory paymentSettingsProvider;

    /**
     * A RedirectManagerFactory whose get result is cast to RedirectManager and passed nineteenth.
     */
    public final RedirectManagerFactory redirectActivityProvider;

    /**
     * Yields the CommonRepository, passed twentieth.
     */
    public final Provider repositoryProvider;

    /**
     * Yields the SdkConfigRepository, passed 21st; it is separate from sdkConfigRepositoryFactory,
     * which yields an SdkConfigSource, passed 22nd.
     */
    public final Provider sdkConfigRepositoryProvider;

    public final SdkConfigSourceFactory sdkConfigRepositoryFactory;

    /**
     * By the cast in get, this yields the PaymentInteractor, passed 23rd; the AnalyticsManager
     * comes from delegate.
     */
    public final Provider analyticsManagerProvider;

    public final Provider featureFlagsInitializerProvider;

    public final PaymentPlanListModelFactory paymentPlanListModelFactory;

    public final SimpleSdkDataModelFactory simpleSdkDataModelFactory;

    public final SdkCheckerModelFactory sdkCheckerModelFactory;

    public final Provider paymentFeatureFlagsProvider;

    /**
     * Supplies the AnalyticsManager, the last of the 29 arguments.
     */
    public final AnalyticsManagerFactory delegate;

    /**
     * Only stores references; no provider is called until get, so a provider that throws first
     * does so on the first get.
     */
    public MainViewModelFactory(Provider paymentSDKProvider, Provider sdkContextProvider, SdkInfoModelFactory sdkInfoModelFactory, OrderInfoModelFactory orderInfoModelFactory, ListOfCardsModelFactory listOfCardsModelFactory, PaymentDataModelFactory paymentDataModelFactory, PaymentProductDataModelFactory paymentProductDataModelFactory, DialogViewModelBuilderFactory dialogViewModelBuilderProvider, WebSocketManagerFactory webSocketManagerFactory, PaymentRequestInfoModelFactory paymentRequestInfoModelFactory, Provider packageManagerProvider, Provider productsProvider, Provider paymentRepositoryProvider, RequestModelFactory requestModelFactory, Provider paymentSDKProviderRestrictions, SdkDataModelFactory sdkDataModelFactory, Provider paymentMethodsRepositoryProvider, PaymentSettingsFactory paymentSettingsProvider, RedirectManagerFactory redirectActivityProvider, Provider repositoryProvider, Provider sdkConfigRepositoryProvider, SdkConfigSourceFactory sdkConfigRepositoryFactory, Provider analyticsManagerProvider, Provider featureFlagsInitializerProvider, PaymentPlanListModelFactory paymentPlanListModelFactory, SimpleSdkDataModelFactory simpleSdkDataModelFactory, SdkCheckerModelFactory sdkCheckerModelFactory, Provider paymentFeatureFlagsProvider, AnalyticsManagerFactory delegate) {
        this.paymentSDKProvider = paymentSDKProvider;
        this.sdkContextProvider = sdkContextProvider;
        this.sdkInfoModelFactory = sdkInfoModelFactory;
        this.orderInfoModelFactory = orderInfoModelFactory;
        this.listOfCardsModelFactory = listOfCardsModelFactory;
        this.paymentDataModelFactory = paymentDataModelFactory;
        this.paymentProductDataModelFactory = paymentProductDataModelFactory;
        this.dialogViewModelBuilderProvider = dialogViewModelBuilderProvider;
        this.webSocketManagerFactory = webSocketManagerFactory;
        this.paymentRequestInfoModelFactory = paymentRequestInfoModelFactory;
        this.packageManagerProvider = packageManagerProvider;
        this.productsProvider = productsProvider;
        this.paymentRepositoryProvider = paymentRepositoryProvider;
        this.requestModelFactory = requestModelFactory;
        this.paymentSDKProviderRestrictions = paymentSDKProviderRestrictions;
        this.sdkDataModelFactory = sdkDataModelFactory;
        this.paymentMethodsRepositoryProvider = paymentMethodsRepositoryProvider;
        this.paymentSettingsProvider = paymentSettingsProvider;
        this.redirectActivityProvider = redirectActivityProvider;
        this.repositoryProvider = repositoryProvider;
        this.sdkConfigRepositoryProvider = sdkConfigRepositoryProvider;
        this.sdkConfigRepositoryFactory = sdkConfigRepositoryFactory;
        this.analyticsManagerProvider = analyticsManagerProvider;
        this.featureFlagsInitializerProvider = featureFlagsInitializerProvider;
        this.paymentPlanListModelFactory = paymentPlanListModelFactory;
        this.simpleSdkDataModelFactory = simpleSdkDataModelFactory;
        this.sdkCheckerModelFactory = sdkCheckerModelFactory;
        this.paymentFeatureFlagsProvider = paymentFeatureFlagsProvider;
        this.delegate = delegate;
    }

    @Override
    public final Object get() {
        // The order must match the SdkViewModel parameters exactly, because they are positional.
        // Each cast throws ClassCastException if a provider yields another type. An exception from
        // any provider aborts the whole construction, and no partial view model is returned.
        return new SdkViewModel((PaymentSdk) this.paymentSDKProvider.get(), (SdkContext) this.sdkContextProvider.get(), (SdkInfoModel) this.sdkInfoModelFactory.get(), (OrderInfoModel) this.orderInfoModelFactory.get(), (ListOfCardsModel) this.listOfCardsModelFactory.get(), (PaymentDataModel) this.paymentDataModelFactory.get(), (PaymentProductDataModel) this.paymentProductDataModelFactory.get(), (DialogViewModelBuilder) this.dialogViewModelBuilderProvider.get(), (WebSocketManager) this.webSocketManagerFactory.get(), (PaymentRequestInfoModel) this.paymentRequestInfoModelFactory.get(), (PaymentEventsSender) this.packageManagerProvider.get(), (ProductsHolder) this.productsProvider.get(), (PaymentData) this.paymentRepositoryProvider.get(), (RequestModel) this.requestModelFactory.get(), (PaymentRestrictions) this.paymentSDKProviderRestrictions.get(), (SdkDataModel) this.sdkDataModelFactory.get(), (PaymentRepository) this.paymentMethodsRepositoryProvider.get(), (PaymentSettings) this.paymentSettingsProvider.get(), (RedirectManager) this.redirectActivityProvider.get(), (CommonRepository) this.repositoryProvider.get(), (SdkConfigRepository) this.sdkConfigRepositoryProvider.get(), (SdkConfigSource) this.sdkConfigRepositoryFactory.get(), (PaymentInteractor) this.analyticsManagerProvider.get(), (FeatureFlagsInitializer) this.featureFlagsInitializerProvider.get(), (PaymentPlanListModel) this.paymentPlanListModelFactory.get(), (SimpleSdkDataModel) this.simpleSdkDataModelFactory.get(), (SdkCheckerModel) this.sdkCheckerModelFactory.get(), (PaymentFeatureFlags) this.paymentFeatureFlagsProvider.get(), (AnalyticsManager) this.delegate.get());
    }
}
