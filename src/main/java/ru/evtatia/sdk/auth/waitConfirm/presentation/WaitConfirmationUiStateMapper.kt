/*
 * Converts the domain wait-confirmation state into the UI content state, passing the estimation
 * time through as is.
 */
package ru.evtatia.sdk.auth.waitConfirm.presentation

import ru.evtatia.sdk.auth.waitConfirm.WaitConfirmation

fun WaitConfirmation.State.mapToUiState(): WaitConfirmationUiState.Content =
    when (this) {
        is WaitConfirmation.State.Content -> WaitConfirmationUiState.Content(
            estimation = estimation
        )
    }
