package ObmeVia.socioplus

import ObmeVia.functions.ActionCallback
import mx.com.dradatro.bancadigital.utils.Result2
import mx.com.dradatro.bancadigital.utils.ServiceCallback

/**
 * Unlike its sibling handlers, this one does not print the stack trace before calling onError.
 */
internal class AccountErrorHandler(private val listener: ServiceCallback) : ActionCallback<Throwable> {

    override fun call(t: Throwable) {
        listener.onError(Result2.Error(t))
    }

}
