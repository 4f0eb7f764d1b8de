package ObmeVia.aboutyou2

import ObmeVia.callbacks.ActionCallback

// Swallows errors from the permission request
internal class IgnoreErrorAction : ActionCallback<Throwable> {
    override fun call(throwable: Throwable) {

    }
}
