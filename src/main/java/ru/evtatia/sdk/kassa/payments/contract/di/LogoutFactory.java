/*
 * Builds the logout repository on demand for the contract flow. get() pulls one value from each of
 * the twelve stored fields and passes them, in a fixed order, to
 * ContractModule.provideLogoutRepository. It then checks the result for null and keeps nothing
 * between calls.
 */
package ru.evtatia.sdk.kassa.payments.contract.di;

import android.content.Context;

import d5.d_2;
import d5.j_2;

import dagger.internal.Preconditions;

import i5.a_2;

import ru.evtatia.sdk.kassa.payments.checkoutParameters.PaymentParameters;
import ru.evtatia.sdk.kassa.payments.http.HttpClientFactory;
import ru.evtatia.sdk.kassa.payments.payment.PaymentMethodRepository;
import ru.evtatia.sdk.kassa.payments.payment.PaymentRepository;
import ru.evtatia.sdk.kassa.payments.paymentAuth.PaymentAuthRepository;
import ru.evtatia.sdk.kassa.payments.secure.SecureCipher;
import ru.evtatia.sdk.kassa.payments.secure.SecureEncoder;
import ru.evtatia.sdk.kassa.payments.secure.SecureKeyStorage;
import ru.evtatia.sdk.kassa.payments.secure.SecureManager;
import ru.evtatia.sdk.kassa.payments.secure.SecureStore;
import ru.evtatia.sdk.kassa.payments.tmx.TmxProfiler;

public final class LogoutFactory implements d_2 {
  public final d_2 contextProvider;
  public final a_2 httpClientProvider;
  public final a_2 paymentRepositoryProvider;
  public final a_2 secureProvider;
  public final j_2 paymentAuthProvider;
  public final a_2 tmxProvider;
  public final d_2 paymentParametersProvider;
  public final a_2 secureStoreProvider;
  public final a_2 secureKeyProvider;
  public final a_2 secureCipherProvider;
  public final a_2 secureEncoderProvider;
  public final a_2 paymentMethodProvider;

  /**
   * Arguments are stored as given with no null check, so a missing dependency only shows up when
   * get() calls that field's get().
   */
  public LogoutFactory(ContractModule module, d_2 contextProvider,
      a_2 httpClientProvider,
      a_2 paymentRepositoryProvider,
      a_2 secureProvider,
      j_2 paymentAuthProvider,
      a_2 tmxProvider, d_2 paymentParametersProvider,
      a_2 secureStoreProvider,
      a_2 secureKeyProvider, a_2 secureCipherProvider,
      a_2 secureEncoderProvider,
      a_2 paymentMethodProvider) {
    this.contextProvider = contextProvider;
    this.httpClientProvider = httpClientProvider;
    this.paymentRepositoryProvider = paymentRepositoryProvider;
    this.secureProvider = secureProvider;
    this.paymentAuthProvider = paymentAuthProvider;
    this.tmxProvider = tmxProvider;
    this.paymentParametersProvider = paymentParametersProvider;
    this.secureStoreProvider = secureStoreProvider;
    this.secureKeyProvider = secureKeyProvider;
    this.secureCipherProvider = secureCipherProvider;
    this.secureEncoderProvider = secureEncoderProvider;
    this.paymentMethodProvider = paymentMethodProvider;
  }

  /**
   * Field lookups run left to right in argument order, and each cast pins a parameter position.
   * Swapping two fields of the same declared type, such as secureStoreProvider and
   * secureKeyProvider, would still compile but could fail with ClassCastException on the first
   * call. checkNotNullFromProvides throws if the module returns null.
   */
  @Override
  public final Object get() {
    return Preconditions.checkNotNullFromProvides(ContractModule.provideLogoutRepository((Context) contextProvider.get(), (HttpClientFactory) httpClientProvider.get(), (PaymentRepository) paymentRepositoryProvider.get(), (SecureManager) secureProvider.get(), (PaymentAuthRepository) paymentAuthProvider.get(), (TmxProfiler) tmxProvider.get(), (PaymentParameters) paymentParametersProvider.get(), (SecureStore) secureStoreProvider.get(), (SecureKeyStorage) secureKeyProvider.get(), (SecureCipher) secureCipherProvider.get(), (SecureEncoder) secureEncoderProvider.get(), (PaymentMethodRepository) paymentMethodProvider.get()));
  }
}
