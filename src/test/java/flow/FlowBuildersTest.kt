/*
 * Checks the flow helpers: combineTriple over three single-value flows emits one merged value.
 * zipFlows pairs items by position and stops with the shorter flow, dropping "c", and combine adds
 * 1 and 2. runBlocking lets the test collect with toList.
 */
package flow

import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class FlowBuildersTest {
    @Test
    fun flowsAreCombinedAndZipped() = runBlocking {
        assertEquals(listOf("a1x"), combineTriple(flowOf("a"), flowOf(1), flowOf("x")) { a, b, c -> "$a$b$c" }.toList())
        assertEquals(listOf("a1", "b2"), zipFlows(flowOf("a", "b", "c"), flowOf(1, 2)) { a, b -> "$a$b" }.toList())
        assertEquals(listOf(3), combine(flowOf(1), flowOf(2)) { a, b -> a + b }.toList())
    }
}
