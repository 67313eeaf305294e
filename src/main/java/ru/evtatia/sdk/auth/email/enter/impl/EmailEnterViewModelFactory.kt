/*
 * Builds the email-entry screen's ViewModel for a ViewModelProvider by handing a feature key, a
 * dependencies block and a business-logic block to a shared builder, with the interactor and
 * optional analytics logger reaching the business logic.
 */
package ru.evtatia.sdk.auth.email.enter.impl

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import ru.evtatia.sdk.auth.email.enter.EmailEnter
import ru.evtatia.sdk.march.b_2
import ru.evtatia.sdk.march.c_2
import ru.evtatia.sdk.march.h_2

internal class EmailEnterViewModelFactory(
    private val interactor: BaseEmailEnterInteractor,
    private val analyticsLogger: EmailEnterAnalyticsLogger?,
) : ViewModelProvider.Factory {
    companion object {
        private const val FEATURE_EMAIL_ENTER = "EmailEnter"
    }

    /**
     * modelClass is never consulted, and the built object is cast to whatever T the caller
     * requested.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T = b_2.c(
        FEATURE_EMAIL_ENTER,
        dependencies@{
            // Start with empty content; its input step passes the current state to the dependencies' handler
            h_2.c.a(EmailEnter.State.Content()) {
                c_2.d(this) { this@dependencies.b()(c()) }
            }
        },
        {
            // A null analyticsLogger is passed through unchanged.
            EmailEnterBusinessLogic(b(), a(), c(), interactor, analyticsLogger)
        }
    ) as T
}
