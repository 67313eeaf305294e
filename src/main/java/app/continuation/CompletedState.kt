/*
 * Holds the result of a completed continuation with optional cancellation callbacks.
 * invokeHandlers hands the given cause to the sink, calling the cancel handler before the
 * onCancellation lambda and skipping whichever is null.
 */
package app.continuation

data class CompletedState(
    @JvmField val result: Any?,
    @JvmField val cancelHandler: CancelHandler? = null,
    @JvmField val onCancellation: ((cause: Throwable) -> Unit)? = null,
    @JvmField val idempotentResume: Any? = null,
    @JvmField val cancelCause: Throwable? = null,
) {
    /**
     * True exactly when a cancel cause has been recorded.
     */
    val isCancelled: Boolean get() = cancelCause != null

    fun invokeHandlers(cont: CompletionSink, cause: Throwable) {
        cancelHandler?.let { cont.callCancelHandler(it, cause) }
        onCancellation?.let { cont.callOnCancellation(it, cause) }
    }

    override fun toString(): String =
        "CompletedContinuation(result=$result, cancelHandler=$cancelHandler, onCancellation=$onCancellation" +
            ", idempotentResume=$idempotentResume, cancelCause=$cancelCause)"
}
