package ObmeVia.shortcuts2

import ObmeVia.functions.ActionCallback

/**
 * Error callback that ignores the throwable; used by updateShortcut so failures leave the view
 * unchanged.
 */
object SilentErrorHandlerOne: ActionCallback<Throwable> {
    override fun call(throwable: Throwable?) {
    }
}
