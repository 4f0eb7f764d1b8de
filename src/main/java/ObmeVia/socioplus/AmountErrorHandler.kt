/*
 * RxJava error callback that prints the stack trace, then wraps the Throwable in Result2.Error for
 * onError.
 */
package ObmeVia.socioplus

import rx.functions.Action1
import mx.com.dradatro.bancadigital.utils.Result2
import mx.com.dradatro.bancadigital.utils.ServiceCallback

internal class AmountErrorHandler(private val listener: ServiceCallback) : Action1<Throwable> {

    override fun call(t: Throwable) {
        t.printStackTrace()
        listener.onError(Result2.Error(t))
    }


}
