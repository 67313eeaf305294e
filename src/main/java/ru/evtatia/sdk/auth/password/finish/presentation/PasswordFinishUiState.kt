/*
 * Two data-free states, Content and Login, each a single object.
 */
package ru.evtatia.sdk.auth.password.finish.presentation

/** States of the "password changed" screen. */
sealed interface PasswordFinishUiState {
    data object Content : PasswordFinishUiState
    data object Login : PasswordFinishUiState
}
