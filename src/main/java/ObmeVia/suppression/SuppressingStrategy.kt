package ObmeVia.suppression

import ObmeVia.util3.SuppressionHelper

/**
 * Attaches exception to cause through Throwable.addSuppressed; subclasses may override this.
 */
open class SuppressingStrategy : SuppressionHelper() {
    override fun addSuppressed(cause: Throwable, exception: Throwable) = cause.addSuppressed(exception)
}
