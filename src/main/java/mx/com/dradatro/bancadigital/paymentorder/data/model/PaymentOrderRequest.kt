/*
 * Gson request body for receiving a payment order. PaymentOrderActivity fills and mutates it,
 * encrypting token, reference and issuer in place before handing it to ReceiveOrderPresenter, and
 * later reads it back to build the ticket.
 */
package mx.com.dradatro.bancadigital.paymentorder.data.model

import ObmeVia.model6.BaseRequest
import com.google.gson.annotations.SerializedName

class PaymentOrderRequest : BaseRequest<PaymentOrderRequest>() {
    @SerializedName("emisor")
    var issuer: String? = null

    @SerializedName("referencia")
    var reference: String? = null

    @SerializedName("numeroDeCuenta")
    var accountNumber: String? = " "

    @SerializedName("leyenda")
    private var legend: String? = " "

    @SerializedName("token")
    var token: String? = null

    @SerializedName("latitud")
    var latitude: String? = null

    @SerializedName("longitud")
    var longitude: String? = null

    @SerializedName("paramDeRetencion")
    var retentionParam: String? = null

    @SerializedName("caracterLibre1")
    private var freeChar1 = " "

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

    var auxiliaryText2: String=""

    var auxiliaryText1=""

    var isEnabled = true
}
