package ru.evtatia.sdk.auth.utils

import kotlinx.coroutines.delay

internal const val INIT_OPERATIONS_DELAY_MS = 300L

/**
 * Runs [block] after a delay of [INIT_OPERATIONS_DELAY_MS].
 */
internal suspend fun <Effect> executeWithDelay(
    block: suspend () -> Effect
): Effect {
    // Suspends, so cancelling the caller during the wait skips block entirely.
    delay(INIT_OPERATIONS_DELAY_MS)

    return block.invoke()
}

internal const val MAX_RETRY_COUNT = 5
