package ru.evtatia.sdk.auth.nickname.presentation

/**
 * Стейты Nickname экрана.
 */
sealed interface NicknameUiState {

    /**
     * Состояние отображения экрана, в котором происходят манипуляции с введенным пользователем никнеймом.
     */
    data class Content(val isProgress: Boolean, val nickname: String = "") : NicknameUiState
}
