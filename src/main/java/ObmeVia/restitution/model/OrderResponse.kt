package ObmeVia.restitution.model

import ObmeVia.model6.BaseResponse
import ObmeVia.t6.c

class OrderResponse : BaseResponse() {

    /**
     * Only the order id is readable outside; the rest of the response is held privately.
     */
    @c("ordenId")
    var orderId: String? = null
        private set

    @c("mensajeVtex")
    private var vtexMessage: String? = null

    @c("mensajePresupuesto")
    private var budgetMessage: String? = null

    @c("fincado")
    private var finished = false

    @c("codigoVtex")
    private var vtexCode = 0
}
