/*
 * RxJava success callback for BaseResponse. Operation code 0 sends the response to onSuccess; any
 * other code builds an ErrorResponse from the description and folio and passes it to onFail.
 */
package ObmeVia.socioplus

import rx.functions.Action1
import ObmeVia.model6.BaseResponse
import mx.com.dradatro.bancadigital.utils.ErrorResponse
import mx.com.dradatro.bancadigital.utils.Result2
import mx.com.dradatro.bancadigital.utils.ServiceCallback

internal class CreateAccountResponseHandler(private val listener: ServiceCallback) : Action1<BaseResponse> {

    override fun call(t: BaseResponse) {
        if (t.getCodigoOperacion() == 0) {
            listener.onSuccess(Result2.Success(t))
        } else {
            val error = ErrorResponse(t.getDescripcion(), t.getFolio())
            listener.onFail(Result2.Fail(error))
        }
    }


}
