/*
 * Holds a mutable Int that callers share and update by reference.
 */
package app.compose

class IntRef(
    var element: Int = 0
) {
    override fun toString(): String = "IntRef(element = $element)@${hashCode().toString(16)}"
}
