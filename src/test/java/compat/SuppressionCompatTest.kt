/*
 * Checks that SuppressionCompat.addSuppressed, called through an anonymous subclass, makes the
 * second exception the only suppressed exception of the first.
 */
package compat

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SuppressionCompatTest {
    @Test
    fun suppressedExceptionIsAddedToTheCause() {
        val cause = IllegalStateException("prime")
        val sibling = IllegalArgumentException("sibling")
        object : SuppressionCompat() {}.addSuppressed(cause, sibling)
        assertEquals(listOf(sibling), cause.suppressed.toList())
    }
}
