package ObmeVia.aboutyou2

import rx.functions.Action1

// Swallows errors from the permission request
internal class IgnoreErrorAction : Action1<Throwable> {
    override fun call(throwable: Throwable) {

    }
}
