/*
 * Gson request body for an order detail call, built on BaseRequest with its own type as the type
 * parameter. Only issuer, reference, the coordinates and option can be set from outside. The
 * private fields are serialized with their fixed defaults: a single space for the free and
 * retention fields, and null for account number, legend and token.
 */
package mx.com.dradatro.bancadigital.paymentorder.data.model

import ObmeVia.model6.BaseRequest
import com.google.gson.annotations.SerializedName

class PaymentOrderDetail : BaseRequest<PaymentOrderDetail>() {
    @SerializedName("emisor")
    var issuer: String? = null

    @SerializedName("referencia")
    var reference: String? = null

    @SerializedName("numeroDeCuenta")
    private var accountNumber: String? = null

    @SerializedName("leyenda")
    private var legend: String? = null

    @SerializedName("token")
    private var token: String? = null

    @SerializedName("latitud")
    var latitude: String? = null

    @SerializedName("longitud")
    var longitude: String? = null

    @SerializedName("caracterLibre1")
    private var freeChar1 = " "

    @SerializedName("paramDeRetencion")
    private var retentionParam = " "

    @SerializedName("caracterLibre2")
    private var freeChar2 = " "

    @SerializedName("montoLibre1")
    private var freeAmount1 = " "

    @SerializedName("montoLibre2")
    private var freeAmount2 = " "

    @SerializedName("fechaLibre1")
    private var freeDate1 = " "

    @SerializedName("fechaLibre2")
    private var freeDate2 = " "

    @SerializedName("opc")
    var option: String? = " "
}
