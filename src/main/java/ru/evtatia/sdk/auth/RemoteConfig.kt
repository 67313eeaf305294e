package ru.evtatia.sdk.auth

/**
 * Texts and switches of the screens that the server may override; null = the bundled default.
 */
data class RemoteConfig(
    val emailConfirmScreenTitle: String? = null,
    val emailConfirmScreenDescription: String? = null,
    val emailConfirmScreenOtherEmailTitle: String? = null,
    val emailConfirmLabel: String? = null,
    val emailConfirmOffersTitle: String? = null,
    val passwordEnterScreenTitle: String? = null,
    val passwordEnterScreenWarning: String? = null,
    val passwordEnterScreenForceLoginWarning: String? = null,
    val restorePasswordEnabled: Boolean? = null,
)
