/*
 * Builds the view model for the auth-finishing success screen by giving RuntimeViewModel a feature
 * name, a Progress starting state and a builder for the business logic, which receives the
 * factory's interactor and optional analytics logger.
 */
package ru.evtatia.sdk.auth.finishing.success.impl

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import ru.evtatia.sdk.auth.finishing.success.AuthFinishingSuccess
import ru.evtatia.sdk.march.Out
import ru.evtatia.sdk.march.RuntimeViewModel
import ru.evtatia.sdk.march.input

class AuthFinishingSuccessViewModelFactory(
    private val interactor: AuthFinishingSuccessInteractor,
    private val analyticsLogger: AuthFinishingAnalyticsLogger?
) : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        val viewModel = RuntimeViewModel(
            FEATURE,
            {
                // Start in progress and immediately render the initial state
                Out(AuthFinishingSuccess.State.Progress) {
                    input { showState(state) }
                }
            },
            {
                // The showState, showEffect and source passed here come from the receiver scope
                // that RuntimeViewModel provides to this lambda.
                AuthFinishingSuccessBusinessLogic(
                    showState,
                    showEffect,
                    source,
                    interactor,
                    analyticsLogger
                )
            }
        )
        // modelClass is never read, so this unchecked cast requires callers to request a type that
        // RuntimeViewModel satisfies.
        return viewModel as T
    }

    companion object {

        private const val FEATURE = "AuthFinishingSuccess"
    }
}
