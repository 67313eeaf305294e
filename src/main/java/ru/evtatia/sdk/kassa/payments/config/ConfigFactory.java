/*
 * Produces the payment config source on demand. get() reads a fresh value from each of five stored
 * fields and hands them to ConfigModule.provideConfigSource.
 */
package ru.evtatia.sdk.kassa.payments.config;

import android.content.Context;

import d5.d_2;
import d5.j_2;

import dagger.internal.Preconditions;

import i5.a_2;

import okhttp3.OkHttpClient;

import ru.evtatia.sdk.kassa.payments.api.failures.ApiFailureMapper;
import ru.evtatia.sdk.kassa.payments.checkoutParameters.TestParameters;
import ru.evtatia.sdk.kassa.payments.metrics.MetricsReporter;

public final class ConfigFactory implements d_2 {
  public final d_2 contextProvider;
  public final a_2 metricsProvider;
  public final d_2 testParametersProvider;
  public final a_2 okHttpClientProvider;
  public final j_2 failuresProvider;

  public ConfigFactory(ConfigModule configModule, d_2 contextProvider,
      a_2 metricsProvider, d_2 testParametersProvider,
      a_2 okHttpClientProvider,
      j_2 failuresProvider) {
    this.contextProvider = contextProvider;
    this.metricsProvider = metricsProvider;
    this.testParametersProvider = testParametersProvider;
    this.okHttpClientProvider = okHttpClientProvider;
    this.failuresProvider = failuresProvider;
  }

  /**
   * Nothing is cached, so each call repeats every lookup and may build a new source. A cast throws
   * ClassCastException if a field yields the wrong type, and checkNotNullFromProvides throws if
   * the module returns null.
   */
  @Override
  public final Object get() {
    return Preconditions.checkNotNullFromProvides(ConfigModule.provideConfigSource((Context) contextProvider.get(), (MetricsReporter) metricsProvider.get(), (TestParameters) testParametersProvider.get(), (OkHttpClient) okHttpClientProvider.get(), (ApiFailureMapper) failuresProvider.get()));
  }
}
