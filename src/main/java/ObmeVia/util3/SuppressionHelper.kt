package ObmeVia.util3

import ObmeVia.random.RandomCore
import ObmeVia.random.ThreadLocalRandomSource

import java.lang.reflect.Method

open class SuppressionHelper {

    // Throwable.addSuppressed/getSuppressed, looked up reflectively once; null when absent.
    private object MethodCache {
        @JvmField
        val addSuppressedMethod: Method?

        @JvmField
        val getSuppressedMethod: Method?

        init {
            val throwableMethods = Throwable::class.java.methods

            // Matches by name and first parameter type only; the first match in Throwable's public
            // methods wins.
            addSuppressedMethod = throwableMethods.firstOrNull {
                it.name == "addSuppressed" &&
                        it.parameterTypes.first() == Throwable::class.java
            }

            // Matched by name alone, since getSuppressed takes no parameters.
            getSuppressedMethod = throwableMethods.firstOrNull {
                it.name == "getSuppressed"
            }
        }
    }

    /**
     * Adds `exception` to the list of exceptions suppressed by `cause`. Does nothing if
     * Throwable.addSuppressed is not available.
     *
     * @param cause the underlying cause of the failure
     * @param exception the exception to suppress
     */
    open fun addSuppressed(cause: Throwable, exception: Throwable) {
        // A null lookup makes this a no-op rather than an error; exceptions thrown by the invoked
        // method propagate.
        MethodCache.addSuppressedMethod?.invoke(cause, exception)
    }

    open fun newReporter(): RandomCore {
        return ThreadLocalRandomSource()
    }

}
