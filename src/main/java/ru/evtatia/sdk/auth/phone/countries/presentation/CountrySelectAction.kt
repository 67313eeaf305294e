/*
 * Wraps one country and a selection callback into a no-argument action that passes that country to
 * the callback when invoked.
 */
package ru.evtatia.sdk.auth.phone.countries.presentation

import ru.evtatia.sdk.auth.api.model.CountryCallingCode

class CountrySelectAction(
    private val onItemClick: (CountryCallingCode) -> Unit,
    private val based: CountryCallingCode
) : () -> Unit {

    override operator fun invoke() {
        onItemClick(based)
    }
}
