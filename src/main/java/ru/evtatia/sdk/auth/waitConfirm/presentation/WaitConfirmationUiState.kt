/*
 * Holds the only screen state: the moment confirmation is expected.
 */
package ru.evtatia.sdk.auth.waitConfirm.presentation

import org.threeten.bp.OffsetDateTime

sealed interface WaitConfirmationUiState {
    data class Content(
        val estimation: OffsetDateTime
    ) : WaitConfirmationUiState
}
