/*
 * Exposes the current Config directly and a suspending fetch that takes a Kotlin Continuation.
 */
package ru.evtatia.sdk.kassa.payments.config;

import kotlin.coroutines.Continuation;

import ru.evtatia.sdk.kassa.payments.model.Config;

public interface ConfigSource {
  Config getConfig();
  Object fetchConfig(Continuation completion);
}
