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

    // The store screens read some fields under these names; each is the same state as above.

    /** The product being bought. */
    var producto: Producto
        get() = product
        set(value) { product = value }

    /** The weekly payment plans offered for the product. */
    var abonosSemanales: ArrayList<AbonosSemanales>
        get() = weeklyPayments
        set(value) { weeklyPayments = value }

    /** The weekly payment plans shown in the plan picker, as [weeklyPayments]. */
    var installmentPlans: ArrayList<AbonosSemanales>
        get() = weeklyPayments
        set(value) { weeklyPayments = value }

    /** The plans' annual cost (CAT) values, indexed like [weeklyPayments]. */
    var catValues: ArrayList<InstallmentPlan>
        get() = items
        set(value) { items = value }

    /** Index of the chosen plan in [weeklyPayments] and [items]. */
    var selectedPlanIndex: Int
        get() = position
        set(value) { position = value }

    var selectedIndex: Int
        get() = position
        set(value) { position = value }

    var posicion: Int
        get() = position
        set(value) { position = value }

    /** The product's category, which the store screens keep in [title]. */
    var category: String
        get() = title
        set(value) { title = value }

    var categoria: String
        get() = title
        set(value) { title = value }

    /** The price of the product being bought. */
    val price: Double get() = product.finalPrice

    /** How the order is delivered (3: on the date in [deliveryDate]; any other: express, next day). */
    var deliveryType: Int = 0
    var deliveryDate: String = ""

    var tipoEnvio: Int
        get() = deliveryType
        set(value) { deliveryType = value }

    var fechaEntrega: String
        get() = deliveryDate
        set(value) { deliveryDate = value }

    /** Read-only view of [loading]; a settable form would share loading's setter name. */
    val isLoading: Boolean
        get() = loading

    /** The order placed for the purchase. */
    var compra: PedidoEktRequest
        get() = summary
        set(value) { summary = value }

    @JvmName("applyLabel")
    fun setLabel(value: String) {
        label = value
    }

    /**
     * Whether one of the product's weekly plans fits the customer's payment capacity: the product
     * list sets [loading] that way when a product is chosen.
     */
    fun hasInstallmentCapacity(): Boolean = loading

    /**
     * Whether the payment capacity sheet is open for the product on the detail page, which sets
     * [finished] before opening it; the product's plans then need the capacity.
     */
    fun isCapacityRequired(): Boolean = finished

    /** Marks the payment capacity sheet as opened for a product (or closed again). */
    fun setCapacitySheetShown(shown: Boolean) {
        finished = shown
    }

    /** The code the order is placed under: the product's credit line. */
    val clientCode: String get() = product.creditLine.orEmpty()

    /** The store portfolio the purchase belongs to, as the flow sets it. */
    var portfolio: String = ""

    /** The sales channel the purchase comes through, as the flow sets it. */
    var channel: String = ""

    /** Keeps [order] as the purchase's order. */
    fun saveOrder(order: PedidoEktRequest) {
        summary = order
    }
}
