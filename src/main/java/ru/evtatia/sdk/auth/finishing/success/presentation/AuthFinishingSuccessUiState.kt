/*
 * Sealed at both levels, so a when can cover Progress, Content, ErrorAccount and ErrorAcquire
 * without else. Each error subtype overrides failure, so the text takes part in equals and
 * toString.
 */
package ru.evtatia.sdk.auth.finishing.success.presentation

import ru.evtatia.sdk.auth.api.model.ApplicationInfo

/** States of the last step: loading, the access request of [ApplicationInfo], or an error to retry. */
sealed interface AuthFinishingSuccessUiState {
    data object Progress : AuthFinishingSuccessUiState

    data class Content(val applicationInfo: ApplicationInfo) : AuthFinishingSuccessUiState

    /** [failure] is the text shown; the subtype says which step failed. */
    sealed class Error(open val failure: String) : AuthFinishingSuccessUiState {
        data class ErrorAccount(override val failure: String) : Error(failure)
        data class ErrorAcquire(override val failure: String) : Error(failure)
    }
}
