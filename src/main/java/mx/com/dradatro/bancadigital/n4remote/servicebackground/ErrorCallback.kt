package mx.com.dradatro.bancadigital.n4remote.servicebackground

import ObmeVia.callback.ActionCallback

internal object ErrorCallback : ActionCallback<Throwable> {
    override fun call(error: Throwable) {}
}
