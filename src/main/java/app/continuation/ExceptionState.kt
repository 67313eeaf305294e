/*
 * Wraps a failure cause with a handled flag. The flag is an int so that the shared field updater
 * can read it and compare-and-set it atomically.
 */
package app.continuation

import java.util.concurrent.atomic.AtomicIntegerFieldUpdater

open class ExceptionState(
    @JvmField val cause: Throwable,
    handled: Boolean = false
) {
    @Volatile
    private var _handled: Int = if (handled) 1 else 0 // 0 - unhandled, 1 - handled

    val isHandled: Boolean get() = handledUpdater.get(this) != 0

    /**
     * Only the caller that switches 0 to 1 gets true, so this succeeds at most once.
     */
    fun markHandled(): Boolean = handledUpdater.compareAndSet(this, 0, 1)

    override fun toString(): String = "${DebugNames.classSimpleName(this)}[$cause]"

    companion object {
        private val handledUpdater = AtomicIntegerFieldUpdater.newUpdater(ExceptionState::class.java, "_handled")
    }
}
