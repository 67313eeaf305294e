package ru.evtatia.sdk.auth.phone.enter.presentation

import ru.evtatia.sdk.auth.api.model.CountryCallingCode

/** States of the phone input screen. */
sealed interface PhoneEnterUiState {
    /** Nothing to show yet. */
    data object PreLoad : PhoneEnterUiState

    /** The input, prefilled with [predefinedPhone], for [selectedCountry]; [isProgress] while the number is sent. */
    data class Content(
        val predefinedPhone: String?,
        val selectedCountry: CountryCallingCode,
        val isProgress: Boolean,
    ) : PhoneEnterUiState
}
