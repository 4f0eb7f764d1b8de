package ObmeVia.shortcuts2

import ObmeVia.functions.ActionCallback

/**
 * Error callback that ignores the throwable; used by saveFavorite so failures leave the view
 * unchanged.
 */
object SilentErrorHandlerTwo: ActionCallback<Throwable> {
    override fun call(throwable: Throwable?) {
    }
}
