/*
 * Supplies an AcceptTermsInteractor by asking the module to build one from the
 * EnrollmentRepository that the stored provider yields. get delegates to the static
 * acceptTermsInteractor, which casts the module's result and passes it through
 * Preconditions.checkNotNull. create is a static shortcut for the constructor.
 */
package ru.evtatia.sdk.auth.acceptTerms.di;

import internal.Factory;
import internal.Preconditions;

import inject.Provider;

import ru.evtatia.sdk.auth.acceptTerms.impl.AcceptTermsInteractor;
import ru.evtatia.sdk.auth.api.enrollment.EnrollmentRepository;

public final class AcceptTermsModule_AcceptTermsInteractorFactory implements Factory {
  private final AcceptTermsModule module;

  private final Provider enrollmentRepositoryProvider;

  public AcceptTermsModule_AcceptTermsInteractorFactory(AcceptTermsModule module,
      Provider enrollmentRepositoryProvider) {
    this.module = module;
    this.enrollmentRepositoryProvider = enrollmentRepositoryProvider;
  }

  @Override
  public AcceptTermsInteractor get() {
    // The provider is raw, so its value is cast to EnrollmentRepository, and the repository is
    // fetched again on every get call.
    return acceptTermsInteractor(module, (EnrollmentRepository) enrollmentRepositoryProvider.get());
  }

  public static AcceptTermsModule_AcceptTermsInteractorFactory create(AcceptTermsModule module,
      Provider enrollmentRepositoryProvider) {
    return new AcceptTermsModule_AcceptTermsInteractorFactory(module, enrollmentRepositoryProvider);
  }

  public static AcceptTermsInteractor acceptTermsInteractor(AcceptTermsModule instance,
      EnrollmentRepository enrollmentRepository) {
    return (AcceptTermsInteractor) Preconditions.checkNotNull(instance.acceptTermsInteractor(enrollmentRepository));
  }
}
