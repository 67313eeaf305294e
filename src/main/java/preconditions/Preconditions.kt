package preconditions

/**
 * Collection of operations that throw exceptions with a given message.
 *
 */
abstract class Preconditions {
    /**
     * Both functions always throw, so despite the declared Unit type a call never returns
     * normally.
     */
    @Suppress("TooGenericExceptionThrown")
    companion object {
        /**
         * Fail immediately with a [java.lang.IllegalArgumentException].
         *
         * @param message The failure message.
         */
        @JvmStatic
        fun failRequire(message: String): Unit = throw IllegalArgumentException(message)

        /**
         * Fail immediately with a [java.lang.IllegalStateException].
         *
         * @param message The failure message.
         */
        @JvmStatic
        fun failCheck(message: String): Unit = throw IllegalStateException(message)
    }
}
