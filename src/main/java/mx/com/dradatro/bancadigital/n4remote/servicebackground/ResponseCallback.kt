package mx.com.dradatro.bancadigital.n4remote.servicebackground

import ObmeVia.callback.ActionCallback
import ObmeVia.model6.BaseResponse

internal object ResponseCallback : ActionCallback<BaseResponse> {
    override fun call(response: BaseResponse) {
        val codigoRespuesta =" ${response.codigoOperacion}  "
    }
}
