package ObmeVia.socioplus

import ObmeVia.functions.ActionCallback
import mx.com.dradatro.bancadigital.utils.Result2
import mx.com.dradatro.bancadigital.utils.ServiceCallback

/**
 * Failures of the create request are printed and then passed to onError.
 */
internal class CreateAccountErrorHandler(private val listener: ServiceCallback) : ActionCallback<Throwable> {

    override fun call(t: Throwable) {
        t.printStackTrace()
        listener.onError(Result2.Error(t))
    }

}
