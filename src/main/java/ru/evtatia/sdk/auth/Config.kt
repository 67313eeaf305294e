package ru.evtatia.sdk.auth

/**
 * Settings the host app starts the auth screens with.
 */
data class Config(
    val processType: ProcessType,
    val identificationAccessible: Boolean = false,
) {
    /** The product the screens are shown in; some texts and links differ for [WEBBANKIR]. */
    enum class ProductType { DEFAULT, WEBBANKIR }

    /** How the user signs in. */
    enum class ProcessType { LOGIN, LOGIN_SBER }
}
