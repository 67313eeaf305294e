/*
 * The failure screen has a single state, Content, with no data.
 */
package ru.evtatia.sdk.auth.oauth.failure.presentation

/** States of the sign-in failure screen. */
sealed interface OauthFailureUiState {
    data object Content : OauthFailureUiState
}
