package ru.evtatia.sdk.auth

/**
 * Result of a sign-in through another service.
 */
class OauthResult {
    /** What the sign-in did with the account. */
    enum class OauthLinkStatus { ACCOUNT_CREATED }
}
