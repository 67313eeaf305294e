/*
 * A single state: every country offered plus the selected one, held apart from the list.
 */
package ru.evtatia.sdk.auth.phone.countries.presentation

import ru.evtatia.sdk.auth.api.model.CountryCallingCode

/** States of the country list. */
sealed interface PhoneCountriesUiState {
    data class Content(
        val countries: List<CountryCallingCode>,
        val selectedCountry: CountryCallingCode,
    ) : PhoneCountriesUiState
}
