/*
 * Init carries nothing. Content holds the address, the typed code, an optional error text, the
 * progress and button flags, and when a new code may be requested.
 */
package ru.evtatia.sdk.auth.email.confirm.presentation

import org.threeten.bp.OffsetDateTime

/** States of the e-mail code screen. */
sealed interface EmailConfirmUiState {
    data object Init : EmailConfirmUiState

    data class Content(
        val email: String,
        val confirmCode: String,
        val failure: String?,
        val isProgress: Boolean,
        val isConfirmEnabled: Boolean,
        val nextAvailableFrom: OffsetDateTime,
    ) : EmailConfirmUiState
}
