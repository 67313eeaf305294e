/*
 * Lists the five processes a screen step can belong to.
 */
package ru.evtatia.sdk.auth.api

/** The server-side process a screen is a step of. */
enum class ProcessType {
    ENROLLMENT,
    PASSWORD_RECOVERY,
    CHANGE_EMAIL,
    CHANGE_PHONE,
    CHANGE_PASSWORD,
}
