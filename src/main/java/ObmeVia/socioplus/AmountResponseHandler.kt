/*
 * RxJava success callback for AmountTOResponse. Operation code 0 passes the response to onSuccess;
 * any other code builds an ErrorResponse from the description and folio for onFail.
 */
package ObmeVia.socioplus

import rx.functions.Action1
import mx.com.dradatro.bancadigital.socioplus.data.model.response.AmountTOResponse
import mx.com.dradatro.bancadigital.utils.ErrorResponse
import mx.com.dradatro.bancadigital.utils.Result2
import mx.com.dradatro.bancadigital.utils.ServiceCallback

internal class AmountResponseHandler(private val listener: ServiceCallback) : Action1<AmountTOResponse> {

    override fun call(t: AmountTOResponse) {
        if (t.getCodigoOperacion() == 0) {
            listener.onSuccess(Result2.Success(t))
        } else {
            val error = ErrorResponse(t.getDescripcion(), t.getFolio())
            listener.onFail(Result2.Fail(error))
        }
    }
}
