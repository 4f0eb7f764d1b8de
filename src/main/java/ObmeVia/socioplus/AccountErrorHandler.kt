/*
 * RxJava error callback that wraps any Throwable in Result2.Error and passes it to the listener's
 * onError.
 */
package ObmeVia.socioplus

import rx.functions.Action1
import mx.com.dradatro.bancadigital.utils.Result2
import mx.com.dradatro.bancadigital.utils.ServiceCallback

internal class AccountErrorHandler(private val listener: ServiceCallback) : Action1<Throwable> {

    override fun call(t: Throwable) {
        listener.onError(Result2.Error(t))
    }

}
