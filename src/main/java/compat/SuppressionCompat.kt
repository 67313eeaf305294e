/*
 * Adds a suppressed exception directly through Throwable.addSuppressed when the SDK level, read
 * once by reflection, is 19 or more or unknown, and otherwise defers to SuppressionHandler.
 */
package compat

import suppression.SuppressionHandler

/**
 * Compatibility shim for the "add suppressed" APIs.
 */
abstract class SuppressionCompat : SuppressionHandler() {
    override fun addSuppressed(cause: Throwable, exception: Throwable) {
        // When the lookup failed, sdkInt is null and isAtLeast returns true, so the direct call is
        // taken.
        if (isAtLeast(19)) {
            cause.addSuppressed(exception)
        } else {
            super.addSuppressed(cause, exception)
        }
    }

    @Suppress("TooGenericExceptionCaught")
    private fun isAtLeast(minimumSdk: Int): Boolean = SdkLevel.sdkInt == null || SdkLevel.sdkInt >= minimumSdk

    /**
     * Cache to access the SDK level.
     *
     * Includes lookup failure recovery.
     */
    private object SdkLevel {
        val sdkInt: Int?

        init {
            var sdkInt: Int? = null

            try {
                val buildClass = Class.forName("android.os.Build\$VERSION")
                val sdkIntField = buildClass.getField("SDK_INT")

                val value = sdkIntField.get(null)

                // Only a positive Int is kept; any other value, or any error caught below, leaves
                // sdkInt null.
                if (value is Int && value > 0) {
                    sdkInt = value
                }
            } catch (e: Throwable) {}

            this.sdkInt = sdkInt
        }
    }
}
