/*
 * Success handler for the keep-alive call; it only builds a local string from the response's
 * operation code.
 */
package mx.com.dradatro.bancadigital.n4remote.servicebackground

import rx.functions.Action1
import ObmeVia.model6.BaseResponse

internal object ResponseCallback : Action1<BaseResponse> {
    override fun call(response: BaseResponse) {
        val codigoRespuesta =" ${response.codigoOperacion}  "
    }
}
