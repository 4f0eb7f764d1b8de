package ObmeVia.presentation2

import ObmeVia.functions.ActionCallback

/**
 * Used as the error handler so a failed stream does not crash; the view gets neither movements nor
 * an empty state.
 */
object ErrorSwallower : ActionCallback<Throwable> {
    override fun call(throwable: Throwable) {
        // errors are ignored
    }
}
