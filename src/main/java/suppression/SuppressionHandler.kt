package suppression

import java.lang.reflect.Method

import kotlin.random.Random

/**
 * Handler to process "sibling" exceptions that were encountered
 * while processing a "prime" exception.
 */
abstract class SuppressionHandler {
    open fun addSuppressed(cause: Throwable, exception: Throwable) {
        // When addSuppressed was not found, the safe call makes this a silent no-op instead of
        // failing.
        MethodCache.addSuppressedMethod?.invoke(cause, exception)
    }

    open fun newStrategy(): Random = Random.Default

    /**
     * Cache to hold reflective access to Throwable's suppression methods.
     *
     * A method that is not found stays null.
     */
    private object MethodCache {
        val addSuppressedMethod: Method?
        val getSuppressedMethod: Method?

        init {
            var addSuppressed: Method? = null
            var getSuppressed: Method? = null

            // Only public methods, inherited ones included, are listed, and the same array serves
            // both searches.
            val throwableMethods = Throwable::class.java.methods

            for (method in throwableMethods) {
                if (method.name == "addSuppressed"
                    && method.parameterTypes.singleOrNull() == Throwable::class.java) {
                    addSuppressed = method
                    // The first match wins, so any later overload with the same name is ignored.
                    break
                }
            }

            for (method in throwableMethods) {
                if (method.name == "getSuppressed") {
                    getSuppressed = method
                    break
                }
            }

            addSuppressedMethod = addSuppressed
            getSuppressedMethod = getSuppressed
        }
    }
}
