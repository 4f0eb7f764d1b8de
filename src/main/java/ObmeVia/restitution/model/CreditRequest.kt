/*
 * Request body for a restitution credit order, with the delivery details nested under the vtex
 * key. Every field is mutable and starts at zero, null or an empty string, so callers fill only
 * what the order needs. Gson writes each field under its SerializedName key.
 */
package ObmeVia.restitution.model

import ObmeVia.model6.BaseRequest
import com.google.gson.annotations.SerializedName

/**
 * Unlike FaceVerificationRequest, the type argument is BaseRequest<*> rather than this class.
 */
class CreditRequest : BaseRequest<BaseRequest<*>>() {

    @SerializedName("vtex")
    var deliveryAddress: DeliveryAddress? = null

    @SerializedName("lineaDeCredito")
    var creditLine: String? = null

    /**
     * term and the three ids after it are non-null Ints, so Gson always writes them, with 0 when
     * unset.
     */
    @SerializedName("plazo")
    var term = 0

    @SerializedName("idTipoCliente")
    var customerTypeId = 0

    @SerializedName("idPeriodicidad")
    var periodicityId = 0

    @SerializedName("idOferta")
    var offerId = 0

    /**
     * These amounts are nullable but start at 0.0, so they are sent as 0.0 unless set to null
     * explicitly.
     */
    @SerializedName("abonoNormal")
    var regularPayment: Double? = 0.0

    @SerializedName("abonoPuntual")
    var punctualPayment: Double? = 0.0

    @SerializedName("ultimoAbono")
    var lastPayment: Double? = 0.0

    @SerializedName("descuento")
    var discount: Double? = 0.0

    @SerializedName("importeFinanciar")
    var financedAmount: Double? = 0.0

    @SerializedName("listPriceFromProductDetails")
    var listPrice: Double? = 0.0

    @SerializedName("priceFromProductDetails")
    var price: Double? = 0.0

    @SerializedName("abonoDigital")
    var digitalPayment: Double? = 0.0

    /**
     * The same applies to these ids, which are sent as 0 unless nulled.
     */
    @SerializedName("idLinea")
    var lineId: Int? = 0

    @SerializedName("idFlujoOnClick")
    var flowOnClickId: Int? = 0

    @SerializedName("idPromocionProducto")
    var productPromotionId: Int? = 0

    /**
     * Coordinates are strings and are sent as empty strings until assigned.
     */
    @SerializedName("latitud")
    var latitude = ""

    @SerializedName("longitud")
    var longitude = ""

    /**
     * Every field except quantity is nullable and starts null, while quantity starts at 0.
     */
    class DeliveryAddress {
        @SerializedName("itemId")
        var itemId: String? = null

        @SerializedName("quantity")
        var quantity = 0

        @SerializedName("firstName")
        var firstName: String? = null

        @SerializedName("lastName")
        var lastName: String? = null

        @SerializedName("phone")
        var phone: String? = null

        @SerializedName("email")
        var email: String? = null

        @SerializedName("receiverName")
        var receiverName: String? = null

        @SerializedName("postalCode")
        var postalCode: String? = null

        @SerializedName("city")
        var city: String? = null

        @SerializedName("state")
        var state: String? = null

        @SerializedName("street")
        var street: String? = null

        @SerializedName("number")
        var number: String? = null

        @SerializedName("complement")
        var complement: String? = null

        @SerializedName("neighborhood")
        var neighborhood: String? = null

        @SerializedName("reference")
        var reference: String? = null
    }
}
