package ObmeVia.socioplus

import ObmeVia.functions.ActionCallback
import mx.com.dradatro.bancadigital.utils.Result2
import mx.com.dradatro.bancadigital.utils.ServiceCallback

/**
 * Transport or parse failures become onError, kept apart from onFail, which holds server-reported
 * errors.
 */
internal class AmountErrorHandler(private val listener: ServiceCallback) : ActionCallback<Throwable> {

    override fun call(t: Throwable) {
        t.printStackTrace()
        listener.onError(Result2.Error(t))
    }


}
