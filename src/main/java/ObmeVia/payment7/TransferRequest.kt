package ObmeVia.payment7

import ObmeVia.base.BaseRequest
import ObmeVia.t6.a_2
import ObmeVia.t6.c

class TransferRequest : BaseRequest<BaseRequest<*>>() {

    @a_2
    @c("mtcn")
    var mtcn: String? = null

    @a_2
    @c("monto")
    var amount: String? = null

    @a_2
    @c("negocio")
    var business: String? = null

    @a_2
    @c("idOperacion")
    var operationId: String? = null
}
