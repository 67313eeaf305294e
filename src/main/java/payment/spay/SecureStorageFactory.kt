/*
 * A Dagger factory: each get() reads the current values from both providers and builds a new
 * SecureStorage. Dagger's provision check then confirms the result is not null.
 */
package payment.spay

import dagger.internal.Factory
import dagger.internal.Preconditions
import javax.inject.Provider

internal class SecureStorageFactory(
    private val secureSharedPreferencesProvider: Provider<SecureSharedPreferences>,
    private val metricFacadeProvider: MetricFacadeProvider
) : Factory<SecureStorage> {

    override fun get(): SecureStorage {
        return Preconditions.checkNotNullFromProvides(
            SecureStorage(
                secureSharedPreferencesProvider.get(),
                metricFacadeProvider.get()
            )
        )
    }
}
