/*
 * Builds the SDK object graph once, in the constructor, from the services that parent
 * SPayCoreComponent exposes. The init block creates the factories in dependency order. It starts
 * with storage and the HTTP client, then the API client, data sources and the payment repository
 * factory, then the use-case factories, then one factory per screen. The screen factories are
 * finally gathered into a class-keyed table that is handed to ViewModelFactoryProvider. Shared
 * pieces such as provider, network, featureToggle and paymentRepositoryFactory are created once,
 * and that same object is passed into every consumer. createPaymentFacade runs afterwards: on each
 * call it reads values out of the finished graph and constructs a fresh SPayRepositoryImpl and
 * PaymentFacade.
 */
package payment.spay

/**
 * Every parent member used below is read during construction, so the context, config, handlers,
 * dispatchers and data contract must already be reachable when this component is created.
 */
class SPayComponent(
    val parent: SPayCoreComponent,
) {

    /**
     * Wraps SPayStorageFactory, so despite its name it is the storage source. It goes to network,
     * confirm, resources, feature toggle, analytics and most screen factories, and
     * createPaymentFacade casts its value to SPayStorage.
     */
    val provider: i5.a_2<SPayStorage>
    /**
     * Built by ApiClientFactory over the HTTP client and parent.converterFactory. It feeds
     * apiService and is also passed directly to the session start and restart use cases,
     * SdkViewModelFactory, click events, banners, cookies, settings and several other screen
     * factories.
     */
    val dataSource: i5.a_2<*>
    /**
     * Holds the SPayDataSource built from context, the remote data source, the error mapper and
     * the features handler. paymentRepositoryFactory wraps it, and createPaymentFacade reads it
     * for SPayRepositoryImpl.
     */
    val repository: i5.a_2<SPayDataSource>
    /**
     * Made from provider, the data contract and the dispatchers, and it is created only after
     * provider. This one object is handed to nearly every use-case and screen factory below.
     */
    val network: i5.a_2<*>
    /**
     * Wraps NetworkUseCaseFactory over network; only SdkViewModelFactory and
     * BannerInteractorFactory receive it.
     */
    val useCase: i5.a_2<*>
    /**
     * Built from parent.context alone and shared by SdkViewModelFactory, SessionInteractorFactory
     * and createPaymentFacade.
     */
    val seamless: i5.a_2<SeamlessAuthFeature>
    /**
     * Assigned last in init because it wraps the table of all 31 screen factories, which must all
     * exist first.
     */
    val sPayFactory: i5.a_2<*>

    /**
     * Each field declared above without an initializer must be assigned exactly once here. Each
     * local has to be declared before a later factory receives it, so any reordering must keep
     * producers ahead of their consumers.
     */
    init {
        provider = d5.c_2.b(
            SPayStorageFactory()
        )
        // One DeviceInfoFactory object is reused by the HTTP client, SdkViewModelFactory and
        // HomeViewModelFactory instead of a new one per consumer.
        val deviceInfoFactory = DeviceInfoFactory(parent.context)
        // Combines device info with parent.sdkConfig; ApiClientFactory is the only consumer of
        // this wrapped client.
        val httpClient = d5.c_2.b(
            HttpClientFactory(
                deviceInfoFactory,
                parent.sdkConfig,
            )
        )
        dataSource = d5.c_2.b(
            ApiClientFactory(
                httpClient,
                parent.converterFactory,
            )
        )
        // Built on dataSource and consumed by RemoteDataSourceFactory, and it is also passed
        // directly to SdkViewModelFactory.
        val apiService = d5.c_2.b(
            ApiServiceFactory(
                dataSource,
            )
        )
        // parent.errorParser enters the graph only here. The result goes to SPayDataSourceFactory,
        // SdkViewModelFactory and OfferUseCaseFactory.
        val remoteDataSource = d5.c_2.b(
            RemoteDataSourceFactory(
                apiService,
                parent.errorParser,
                parent.featuresHandler,
            )
        )
        // Not wrapped by d5.c_2.b; this same object is given to SPayDataSourceFactory and, much
        // later, to ViewModelRefFactory.
        val errorMapperFactory = ErrorMapperFactory()
        repository = d5.c_2.b(
            SPayDataSourceFactory(
                parent.context,
                remoteDataSource,
                errorMapperFactory,
                parent.featuresHandler,
            )
        )
        // Passed unwrapped to the start, pay, cancel, confirm, cards, bonuses, parts, order, auth,
        // history, restart, profile, limits, logout, token, OTP, consent and cookie use-case
        // factories and to SessionInteractorFactory. It needs repository, so that field must be
        // set first.
        val paymentRepositoryFactory = PaymentRepositoryFactory(
            repository,
            parent.dataContract,
            parent.featuresHandler,
            parent.dispatchers,
            parent.sessionStore,
        )
        network = d5.c_2.b(
            NetworkFactory(
                provider,
                parent.dataContract,
                parent.dispatchers,
            )
        )
        // Takes the same inputs as RestartSessionUseCaseFactory plus parent.dataContract,
        // including the raw dataSource alongside the repository factory.
        val startSessionUseCaseFactory = StartSessionUseCaseFactory(
            paymentRepositoryFactory,
            parent.sdkConfig,
            network,
            parent.dataContract,
            parent.featuresHandler,
            dataSource,
        )
        // One timer factory is shared by the pay and confirm use-case factories.
        val timerFactory = TimerFactory()
        val payUseCaseFactory = PayUseCaseFactory(
            paymentRepositoryFactory,
            network,
            timerFactory,
            parent.featuresHandler,
        )
        val cancelUseCaseFactory = CancelUseCaseFactory(
            paymentRepositoryFactory,
            network,
            parent.featuresHandler,
        )
        val confirmUseCaseFactory = ConfirmUseCaseFactory(
            paymentRepositoryFactory,
            network,
            parent.dataContract,
            provider,
            parent.featuresHandler,
            timerFactory,
        )
        // parent.resourceProvider reaches only this factory and the strings factory below.
        val resourcesUseCaseFactory = ResourcesUseCaseFactory(
            parent.resourceProvider,
            provider,
            network,
            parent.dispatchers,
        )
        val stringsUseCaseFactory = StringsUseCaseFactory(
            parent.resourceProvider,
            parent.dataContract,
        )
        val contractUseCaseFactory = ContractUseCaseFactory(
            parent.dataContract,
        )
        // The cards factory feeds PaymentOptionsUseCaseFactory and is reused later by
        // CardSelectionInteractorFactory.
        val cardsUseCaseFactory = CardsUseCaseFactory(
            paymentRepositoryFactory,
            parent.dataContract,
        )
        val bonusesUseCaseFactory = BonusesUseCaseFactory(
            paymentRepositoryFactory,
            parent.dataContract,
        )
        val partsUseCaseFactory = PartsUseCaseFactory(
            paymentRepositoryFactory,
            parent.dataContract,
        )
        val orderUseCaseFactory = OrderUseCaseFactory(
            paymentRepositoryFactory,
            network,
            parent.featuresHandler,
        )
        // Wrapped with d5.c_2.b and shared by the payment options, click event, loyalty, banner
        // event and settings factories, so all of them receive the same object.
        val featureToggle = d5.c_2.b(
            FeatureToggleFactory(
                parent.featuresHandler,
                parent.dataContract,
                provider,
                parent.merchantInfo,
            )
        )
        // Combines the cards, bonuses, parts and order use-case factories with storage, the
        // feature toggle and merchant info; SdkViewModelFactory is its only consumer.
        val paymentOptionsUseCaseFactory = PaymentOptionsUseCaseFactory(
            cardsUseCaseFactory,
            bonusesUseCaseFactory,
            partsUseCaseFactory,
            orderUseCaseFactory,
            parent.dataContract,
            provider,
            featureToggle,
            parent.merchantInfo,
        )
        useCase = d5.c_2.b(NetworkUseCaseFactory(network))
        // This and SessionInteractorFactory are the use-case level consumers of both
        // parent.authHandler and parent.setCookieHandler.
        val authUseCaseFactory = AuthUseCaseFactory(
            paymentRepositoryFactory,
            network,
            parent.authHandler,
            parent.setCookieHandler,
        )
        val historyUseCaseFactory = HistoryUseCaseFactory(
            paymentRepositoryFactory,
        )
        val connectivityUseCaseFactory = ConnectivityUseCaseFactory(
            network,
        )
        seamless = d5.c_2.b(SeamlessAuthFeatureFactory(parent.context))
        val restartSessionUseCaseFactory = RestartSessionUseCaseFactory(
            paymentRepositoryFactory,
            parent.sdkConfig,
            network,
            parent.featuresHandler,
            dataSource,
        )
        val profileUseCaseFactory = ProfileUseCaseFactory(
            paymentRepositoryFactory,
            network,
        )
        val limitsUseCaseFactory = LimitsUseCaseFactory(
            paymentRepositoryFactory,
            network,
        )
        val appInfoFactory = AppInfoFactory(
            parent.context,
        )
        // Receives 29 arguments, the most in this graph, mixing use-case factories with the
        // lower-level apiService, remoteDataSource and dataSource. The arguments are positional,
        // so their order here is what binds each one to its parameter.
        val sdkViewModelFactory = SdkViewModelFactory(
            provider,
            parent.dataContract,
            startSessionUseCaseFactory,
            payUseCaseFactory,
            cancelUseCaseFactory,
            confirmUseCaseFactory,
            resourcesUseCaseFactory,
            stringsUseCaseFactory,
            contractUseCaseFactory,
            paymentOptionsUseCaseFactory,
            parent.featuresHandler,
            useCase,
            network,
            authUseCaseFactory,
            parent.authHandler,
            historyUseCaseFactory,
            dataSource,
            deviceInfoFactory,
            parent.dispatchers,
            apiService,
            remoteDataSource,
            connectivityUseCaseFactory,
            parent.merchantInfo,
            seamless,
            restartSessionUseCaseFactory,
            profileUseCaseFactory,
            limitsUseCaseFactory,
            parent.paymentDetails,
            appInfoFactory,
        )
        val mainViewModelFactory = MainViewModelFactory(
            parent.dispatchers,
            parent.dataContract,
            network,
            provider,
        )
        // Built on remoteDataSource directly rather than on paymentRepositoryFactory, and shared
        // by the payment and authorized payment screen factories.
        val offerUseCaseFactory = OfferUseCaseFactory(
            remoteDataSource,
            parent.dataContract,
        )
        val paymentViewModelFactory = PaymentViewModelFactory(
            parent.dispatchers,
            parent.dataContract,
            provider,
            network,
            parent.featuresHandler,
            offerUseCaseFactory,
        )
        // Same inputs as PaymentViewModelFactory plus parent.authHandler, inserted before the
        // offer use case.
        val authorizedPaymentViewModelFactory = AuthorizedPaymentViewModelFactory(
            parent.dispatchers,
            parent.dataContract,
            provider,
            network,
            parent.featuresHandler,
            parent.authHandler,
            offerUseCaseFactory,
        )
        // Wrapped once and shared by ClickEventReceiverFactory and CardSelectionInteractorFactory.
        val analyticsTracker = d5.c_2.b(
            AnalyticsTrackerFactory(
                provider,
                parent.featuresHandler,
            )
        )
        val clickEventReceiverFactory = ClickEventReceiverFactory(
            parent.dispatchers,
            parent.dataContract,
            parent.featuresHandler,
            provider,
            network,
            parent.authHandler,
            featureToggle,
            dataSource,
            analyticsTracker,
        )
        val profileViewModelFactory = ProfileViewModelFactory(
            parent.dispatchers,
            parent.dataContract,
            provider,
            network,
            parent.featuresHandler,
        )
        val cardsViewModelFactory = CardsViewModelFactory(
            parent.dispatchers,
            parent.dataContract,
            provider,
            network,
        )
        val bonusesViewModelFactory = BonusesViewModelFactory(
            parent.dispatchers,
            parent.dataContract,
            network,
            provider,
        )
        val partsPaymentViewModelFactory = PartsPaymentViewModelFactory(
            parent.dispatchers,
            parent.dataContract,
            network,
            provider,
        )
        val cardSelectionViewModelFactory = CardSelectionViewModelFactory(
            parent.dispatchers,
            parent.dataContract,
            network,
            provider,
        )
        val sessionViewModelFactory = SessionViewModelFactory(
            parent.dispatchers,
            parent.dataContract,
            network,
            dataSource,
        )
        val confirmationViewModelFactory = ConfirmationViewModelFactory(
            parent.dispatchers,
            parent.dataContract,
            provider,
            network,
            parent.featuresHandler,
        )
        val localeFactory = LocaleFactory(
            parent.context,
        )
        val localizedViewModelFactory = LocalizedViewModelFactory(
            parent.dispatchers,
            parent.dataContract,
            network,
            provider,
            localeFactory,
        )
        val deeplinkParserFactory = DeeplinkParserFactory(
            parent.dataContract,
        )
        val deeplinkViewModelFactory = DeeplinkViewModelFactory(
            parent.dispatchers,
            parent.dataContract,
            deeplinkParserFactory,
            network,
        )
        // This interactor factory is shared by the home, payment plan, seamless, payment methods,
        // order, receipt, loyalty and banner event factories.
        val sessionInteractorFactory = SessionInteractorFactory(
            parent.dataContract,
            provider,
            parent.featuresHandler,
            parent.authHandler,
            parent.setCookieHandler,
            seamless,
            parent.dispatchers,
            paymentRepositoryFactory,
        )
        // Its only consumer is CardSelectionInteractorFactory.
        val logoutUseCaseFactory = LogoutUseCaseFactory(
            paymentRepositoryFactory,
        )
        val cardSelectionInteractorFactory = CardSelectionInteractorFactory(
            cardsUseCaseFactory,
            network,
            parent.dataContract,
            logoutUseCaseFactory,
            parent.featuresHandler,
            analyticsTracker,
            provider,
        )
        // The only place parent.imageLoader is used; it also takes the useCase field.
        val bannerInteractorFactory = BannerInteractorFactory(
            parent.dataContract,
            parent.dispatchers,
            useCase,
            parent.authHandler,
            network,
            dataSource,
            parent.imageLoader,
        )
        val authStateFactory = AuthStateFactory(
            parent.authHandler,
            parent.dispatchers,
        )
        val tokenUseCaseFactory = TokenUseCaseFactory(
            paymentRepositoryFactory,
            network,
        )
        // Assembles the session, card selection and banner interactors, the auth state and token
        // use case. It is the only factory given parent.hostActivityHolder.
        val homeViewModelFactory = HomeViewModelFactory(
            provider,
            parent.dataContract,
            network,
            parent.dispatchers,
            sessionInteractorFactory,
            parent.authHandler,
            cardSelectionInteractorFactory,
            bannerInteractorFactory,
            authStateFactory,
            tokenUseCaseFactory,
            deviceInfoFactory,
            appInfoFactory,
            stringsUseCaseFactory,
            parent.featuresHandler,
            parent.merchantInfo,
            dataSource,
            parent.hostActivityHolder,
        )
        val otpUseCaseFactory = OtpUseCaseFactory(
            paymentRepositoryFactory,
            network,
        )
        val consentUseCaseFactory = ConsentUseCaseFactory(
            paymentRepositoryFactory,
            network,
        )
        // The OTP and consent use-case factories are used only here, and the error mapper shared
        // with SPayDataSourceFactory is reused.
        val viewModelRefFactory = ViewModelRefFactory(
            parent.dispatchers,
            parent.dataContract,
            network,
            provider,
            otpUseCaseFactory,
            tokenUseCaseFactory,
            profileUseCaseFactory,
            consentUseCaseFactory,
            errorMapperFactory,
        )
        val cookieUseCaseFactory = CookieUseCaseFactory(
            paymentRepositoryFactory,
            provider,
            network,
            parent.dataContract,
        )
        // Gets both the cookie use case and parent.setCookieHandler, along with authHandler and
        // the raw dataSource.
        val cookieViewModelFactory = CookieViewModelFactory(
            parent.dispatchers,
            parent.dataContract,
            network,
            provider,
            parent.authHandler,
            cookieUseCaseFactory,
            parent.setCookieHandler,
            dataSource,
        )
        val errorViewModelFactory = ErrorViewModelFactory(
            parent.dataContract,
            network,
            parent.dispatchers,
        )
        val paymentPlanViewModelFactory = PaymentPlanViewModelFactory(
            parent.dispatchers,
            parent.dataContract,
            sessionInteractorFactory,
            network,
            provider,
        )
        val seamlessViewModelFactory = SeamlessViewModelFactory(
            parent.dispatchers,
            parent.dataContract,
            sessionInteractorFactory,
            network,
            provider,
            parent.featuresHandler,
            parent.authHandler,
        )
        val paymentMethodsViewModelFactory = PaymentMethodsViewModelFactory(
            parent.dispatchers,
            parent.dataContract,
            sessionInteractorFactory,
            network,
            provider,
        )
        val orderViewModelFactory = OrderViewModelFactory(
            parent.dispatchers,
            parent.dataContract,
            sessionInteractorFactory,
            network,
            provider,
        )
        val receiptViewModelFactory = ReceiptViewModelFactory(
            parent.dispatchers,
            parent.dataContract,
            sessionInteractorFactory,
            network,
            provider,
        )
        val loyaltyViewModelFactory = LoyaltyViewModelFactory(
            parent.dispatchers,
            parent.dataContract,
            sessionInteractorFactory,
            network,
            provider,
            featureToggle,
        )
        val bannerEventReceiverFactory = BannerEventReceiverFactory(
            parent.dispatchers,
            parent.dataContract,
            sessionInteractorFactory,
            network,
            provider,
            featureToggle,
            dataSource,
            parent.featuresHandler,
        )
        val settingsViewModelFactory = SettingsViewModelFactory(
            parent.dispatchers,
            parent.dataContract,
            network,
            featureToggle,
            parent.featuresHandler,
            provider,
            dataSource,
        )
        val helpViewModelFactory = HelpViewModelFactory(
            parent.dispatchers,
            parent.dataContract,
            network,
            provider,
        )
        val networkViewModelFactory = NetworkViewModelFactory(
            parent.dispatchers,
            parent.dataContract,
            network,
            dataSource,
        )
        val infoViewModelFactory = InfoViewModelFactory(
            parent.dataContract,
            network,
            parent.dispatchers,
        )
        val aboutViewModelFactory = AboutViewModelFactory(
            parent.dataContract,
            network,
            parent.dispatchers,
        )
        val logoutViewModelFactory = LogoutViewModelFactory(
            parent.dispatchers,
            parent.dataContract,
            network,
            provider,
            parent.authHandler,
        )
        // Factories of all screens, keyed by the class they create
        val viewModelProviders = d5.h_2
            .b(31)
            .d(SdkViewModel::class.java, sdkViewModelFactory)
            .d(MainViewModel::class.java, mainViewModelFactory)
            .d(PaymentViewModel::class.java, paymentViewModelFactory)
            .d(AuthorizedPaymentViewModel::class.java, authorizedPaymentViewModelFactory)
            .d(ClickEventReceiver::class.java, clickEventReceiverFactory)
            .d(ProfileViewModel::class.java, profileViewModelFactory)
            .d(CardsViewModel::class.java, cardsViewModelFactory)
            .d(BonusesViewModel::class.java, bonusesViewModelFactory)
            .d(PartsPaymentViewModel::class.java, partsPaymentViewModelFactory)
            .d(CardSelectionViewModel::class.java, cardSelectionViewModelFactory)
            .d(SessionViewModel::class.java, sessionViewModelFactory)
            .d(ConfirmationViewModel::class.java, confirmationViewModelFactory)
            .d(LocalizedViewModel::class.java, localizedViewModelFactory)
            .d(DeeplinkViewModel::class.java, deeplinkViewModelFactory)
            .d(HomeViewModel::class.java, homeViewModelFactory)
            .d(ViewModelRef::class.java, viewModelRefFactory)
            .d(CookieViewModel::class.java, cookieViewModelFactory)
            .d(ErrorViewModel::class.java, errorViewModelFactory)
            .d(PaymentPlanViewModel::class.java, paymentPlanViewModelFactory)
            .d(SeamlessViewModel::class.java, seamlessViewModelFactory)
            .d(PaymentMethodsViewModel::class.java, paymentMethodsViewModelFactory)
            .d(OrderViewModel::class.java, orderViewModelFactory)
            .d(ReceiptViewModel::class.java, receiptViewModelFactory)
            .d(LoyaltyViewModel::class.java, loyaltyViewModelFactory)
            .d(BannerEventReceiver::class.java, bannerEventReceiverFactory)
            .d(SettingsViewModel::class.java, settingsViewModelFactory)
            .d(HelpViewModel::class.java, helpViewModelFactory)
            .d(NetworkViewModel::class.java, networkViewModelFactory)
            .d(InfoViewModel::class.java, infoViewModelFactory)
            .d(AboutViewModel::class.java, aboutViewModelFactory)
            .d(LogoutViewModel::class.java, logoutViewModelFactory)
            .b()
        // The table above passes 31 to b and then makes 31 d calls, one per screen class. A class
        // left out of it has no factory in what ViewModelFactoryProvider receives.
        sPayFactory = d5.c_2.b(
            ViewModelFactoryProvider(
                viewModelProviders,
            ),
        )
    }

    /**
     * Each call constructs a new SPayRepositoryImpl and PaymentFacade, while the storage, handlers
     * and seamless feature are taken from the graph built in init.
     */
    fun createPaymentFacade(): PaymentFacade {
        // Each value is cast with as, so a null or differently typed result throws here instead of
        // later inside the facade.
        val dataContract = parent.dataContract.get() as SPayDataContract
        val sPayStorage = provider.get() as SPayStorage
        val featuresHandler = parent.featuresHandler.get() as FeaturesHandler
        val authHandler = parent.authHandler.get() as AuthHandler
        val setCookieHandler = parent.setCookieHandler.get() as SetCookieHandler
        val seamlessAuthFeature = seamless.get() as SeamlessAuthFeature
        // metricFacade is a method call on parent, made once for the facade and again for the
        // repository.
        val metricFacade = parent.metricFacade()
        val sPayDataSource = repository.get() as SPayDataSource
        // The data contract and features handler are fetched a second time for the repository, so
        // the facade and the repository each hold the value of their own get call.
        val sPayDataContract = parent.dataContract.get() as SPayDataContract
        val repositoryFeaturesHandler = parent.featuresHandler.get() as FeaturesHandler
        val repositoryMetricFacade = parent.metricFacade()
        val settings = parent.settings
        // Two NetworkErrorHandlerImpl objects are made: one passes through d5.i_2.e and is cast to
        // NetworkErrorHandler, and the other is handed over as the concrete type.
        val networkErrorHandler = d5.i_2.e(NetworkErrorHandlerImpl()) as NetworkErrorHandler
        val networkErrorHandlerImpl = NetworkErrorHandlerImpl()
        val apiResponseErrorHandlerImpl = ApiResponseErrorHandlerImpl()
        // The positional order is data source, contract, features, metrics, the wrapped handler,
        // the concrete handler and then the API response error handler.
        val sPayRepository = d5.i_2.e(
            SPayRepositoryImpl(
                sPayDataSource,
                sPayDataContract,
                repositoryFeaturesHandler,
                repositoryMetricFacade,
                networkErrorHandler,
                networkErrorHandlerImpl,
                apiResponseErrorHandlerImpl,
            )
        ) as SPayRepository
        // The repository goes in last, after the seven collaborators read above.
        return d5.i_2.e(
            PaymentFacade(
                dataContract,
                sPayStorage,
                featuresHandler,
                authHandler,
                setCookieHandler,
                seamlessAuthFeature,
                metricFacade,
                sPayRepository
            )
        ) as PaymentFacade
    }
}
