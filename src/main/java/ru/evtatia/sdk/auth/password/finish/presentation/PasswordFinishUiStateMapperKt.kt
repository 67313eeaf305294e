/*
 * Maps each domain PasswordFinish state one-to-one onto the matching UI state for the screen.
 */
package ru.evtatia.sdk.auth.password.finish.presentation

import ru.evtatia.sdk.auth.password.finish.PasswordFinish

fun PasswordFinish.State.mapToUiState(): PasswordFinishUiState {
    return when (this) {
        is PasswordFinish.State.Content -> PasswordFinishUiState.Content
        is PasswordFinish.State.Login -> PasswordFinishUiState.Login
    }
}
