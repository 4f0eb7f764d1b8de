package ObmeVia.payment

import ObmeVia.order.PedidoEktRequest
import ObmeVia.order.PedidoToVtexEntity
import ObmeVia.productdetail.InstallmentPlan
import mx.com.dradatro.bancadigital.elektra.plp.data.model.response.AbonosSemanales
import mx.com.dradatro.bancadigital.elektra.plp.data.model.response.Producto

/**
 * Mutable holder for one payment flow's screen state; every field starts with a non-null default
 * so readers never need null checks.
 */
class PaymentState {
    var firstTimestamp: Long = 0
    var lastTimestamp: Long = 0
    var weeklyPayments: ArrayList<AbonosSemanales> = ArrayList()
    var items: ArrayList<InstallmentPlan> = ArrayList()
    var count: Int = 0
    var title: String = ""
    var message: String = ""
    var product: Producto = Producto()
    var weeks: Int = 0
    var startDate: String = ""
    var endDate: String = ""
    var position: Int = 0
    var reference: String = ""
    var code: String = ""
    var label: String = ""
    var loading: Boolean = false
    var finished: Boolean = false
    /**
     * Placeholder order built from empty strings and zero amounts, so reading summary before a
     * real order is set yields blanks and zeros rather than a crash.
     */
    var summary: PedidoEktRequest = PedidoEktRequest(
        PedidoToVtexEntity(
            "",
            1,
            "",
            "",
            "",
            "",
            "",
            "",
            "",
            "",
            "",
            "",
            "",
            "",
            ""
        ), "", 0.0, 0.0, 0.0, 0.0, 0, 0, 1, 0, 0, 0.0, 0, 0, "", "", "", "", ""
    )
}
