package ObmeVia.aboutyou2

import rx.functions.Action1

// Swallows errors from the permission request
internal class IgnorePermissionErrorAction : Action1<Throwable> {
    override fun call(throwable: Throwable) {

    }
}
