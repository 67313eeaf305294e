/*
 * Draws a SecureRandom Int in [from, until); e.g. (3, 7) yields 3 through 6.
 */
package ru.evtatia.sdk.auth.utils

import java.security.SecureRandom

internal fun SecureRandom.checkedNextInt(from: Int, until: Int): Int {
    require(until > from) {
        IllegalArgumentException("Random range is empty: [$from, $until).")
    }
    return from + nextInt(until - from)
}
