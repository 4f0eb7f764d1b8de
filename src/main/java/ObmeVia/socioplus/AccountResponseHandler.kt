/*
 * RxJava success callback for EditFrequentTOResponse. Operation code 0 sends the whole response to
 * onSuccess; any other code becomes an ErrorResponse built from the description and folio and goes
 * to onFail.
 */
package ObmeVia.socioplus

import rx.functions.Action1
import mx.com.dradatro.bancadigital.socioplus.data.model.response.EditFrequentTOResponse
import mx.com.dradatro.bancadigital.utils.ErrorResponse
import mx.com.dradatro.bancadigital.utils.Result2
import mx.com.dradatro.bancadigital.utils.ServiceCallback

internal class AccountResponseHandler(private val listener: ServiceCallback) : Action1<EditFrequentTOResponse> {

    override fun call(t: EditFrequentTOResponse) {
        if (t.getCodigoOperacion() == 0) {
            listener.onSuccess(Result2.Success(t))
        } else {
            val error = ErrorResponse(t.getDescripcion(), t.getFolio())
            listener.onFail(Result2.Fail(error))
        }
    }

}
