/*
 * Holds a sheet's title and the label of its action button.
 */
package ru.evtatia.sdk.auth.passport.presentation.bottomSheets

data class SocialAccountBindingBottomSheetData(val title: String, val actionText: String)
