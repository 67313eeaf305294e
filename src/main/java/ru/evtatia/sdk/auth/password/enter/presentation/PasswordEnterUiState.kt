package ru.evtatia.sdk.auth.password.enter.presentation

import ru.evtatia.sdk.auth.api.model.FeatureFailure

/** States of the password screen. */
sealed interface PasswordEnterUiState {
    /** [password] as the caller knows it; [error] of the last check. */
    data class Content(
        val isProgress: Boolean,
        val password: String = "",
        val error: FeatureFailure? = null,
    ) : PasswordEnterUiState
}
