package ObmeVia.restitution.model

import ObmeVia.model6.BaseRequest
import ObmeVia.t6.c

class CreditRequest : BaseRequest<BaseRequest<*>>() {

    /**
     * Serialized under the key "vtex" although the property is a delivery address; the wire name
     * must stay as is for the server to match it.
     */
    @c("vtex")
    var deliveryAddress: DeliveryAddress? = null

    @c("lineaDeCredito")
    var creditLine: String? = null

    @c("plazo")
    var term = 0

    @c("idTipoCliente")
    var customerTypeId = 0

    @c("idPeriodicidad")
    var periodicityId = 0

    @c("idOferta")
    var offerId = 0

    /**
     * Amount fields default to 0.0 rather than null, so an unset amount is sent as zero unless
     * explicitly nulled.
     */
    @c("abonoNormal")
    var regularPayment: Double? = 0.0

    @c("abonoPuntual")
    var punctualPayment: Double? = 0.0

    @c("ultimoAbono")
    var lastPayment: Double? = 0.0

    @c("descuento")
    var discount: Double? = 0.0

    @c("importeFinanciar")
    var financedAmount: Double? = 0.0

    @c("listPriceFromProductDetails")
    var listPrice: Double? = 0.0

    @c("priceFromProductDetails")
    var price: Double? = 0.0

    @c("abonoDigital")
    var digitalPayment: Double? = 0.0

    @c("idLinea")
    var lineId: Int? = 0

    @c("idFlujoOnClick")
    var flowOnClickId: Int? = 0

    @c("idPromocionProducto")
    var productPromotionId: Int? = 0

    /**
     * Coordinates travel as strings and default to empty, not to a zero position.
     */
    @c("latitud")
    var latitude = ""

    @c("longitud")
    var longitude = ""

    class DeliveryAddress {
        @c("itemId")
        var itemId: String? = null

        @c("quantity")
        var quantity = 0

        @c("firstName")
        var firstName: String? = null

        @c("lastName")
        var lastName: String? = null

        @c("phone")
        var phone: String? = null

        @c("email")
        var email: String? = null

        @c("receiverName")
        var receiverName: String? = null

        @c("postalCode")
        var postalCode: String? = null

        @c("city")
        var city: String? = null

        @c("state")
        var state: String? = null

        @c("street")
        var street: String? = null

        @c("number")
        var number: String? = null

        @c("complement")
        var complement: String? = null

        @c("neighborhood")
        var neighborhood: String? = null

        @c("reference")
        var reference: String? = null
    }
}
