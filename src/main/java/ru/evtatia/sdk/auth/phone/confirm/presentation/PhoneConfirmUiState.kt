/*
 * Init comes before any data exists. Content keeps the code as typed next to codeLength, so the
 * typed length can be compared with it to tell a complete code.
 */
package ru.evtatia.sdk.auth.phone.confirm.presentation

import org.threeten.bp.OffsetDateTime

/** States of the SMS code screen. */
sealed interface PhoneConfirmUiState {
    data object Init : PhoneConfirmUiState

    /**
     * The typed [confirmCode] of [codeLength] digits, the [failure] text of the last check, the [phone] the code went
     * to and the time a new code can be asked for ([nextAvailableFrom]).
     */
    data class Content(
        val confirmCode: String,
        val codeLength: Int,
        val isProgress: Boolean,
        val failure: String?,
        val phone: String?,
        val nextAvailableFrom: OffsetDateTime,
    ) : PhoneConfirmUiState
}
