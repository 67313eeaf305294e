package ru.evtatia.sdk.auth.api.model

/**
 * A country of the phone input: [countryCode] is its region code (e.g. "RU"), [phonePrefix] its calling code
 * (e.g. "+7").
 */
data class CountryCallingCode(
    val countryCode: String,
    val phonePrefix: String,
    val title: String,
)
