/*
 * Screens take untyped states through render and expose a lifecycle.
 */
package payment.spay

import androidx.lifecycle.LifecycleOwner

/** A screen of the SDK that draws the states it is given. */
interface SPayScreen : LifecycleOwner {
    fun render(state: Any?)
}
