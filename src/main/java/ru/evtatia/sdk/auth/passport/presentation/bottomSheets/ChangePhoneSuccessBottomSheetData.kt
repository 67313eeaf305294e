package ru.evtatia.sdk.auth.passport.presentation.bottomSheets

/** The new [phone], if known. */
data class ChangePhoneSuccessBottomSheetData(val phone: String?)
