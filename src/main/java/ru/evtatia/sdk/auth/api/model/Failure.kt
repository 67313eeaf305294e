package ru.evtatia.sdk.auth.api.model

/** A request that did not succeed. */
open class Failure

/** The server answered with [error]. */
data class FeatureFailure(val error: Any) : Failure()

/** Wrong password; [attemptsLeft] tries remain. */
data class ErrorInvalidPassword(val attemptsLeft: Int)

/** Wrong password or account; [attemptsLeft] tries remain. */
data class ErrorInvalidPasswordOrAccount(val attemptsLeft: Int)
