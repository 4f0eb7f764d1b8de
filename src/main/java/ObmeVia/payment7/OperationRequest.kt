package ObmeVia.payment7

import ObmeVia.base.BaseRequest
import ObmeVia.t6.a_2
import ObmeVia.t6.c

class OperationRequest : BaseRequest<BaseRequest<*>>() {

    @a_2
    @c("idOperacion")
    var operationId: String? = null

    @a_2
    @c("monto")
    var amount: String? = null

    @a_2
    @c("latitud")
    var latitude = ""

    @a_2
    @c("longitud")
    var longitude = ""
}
