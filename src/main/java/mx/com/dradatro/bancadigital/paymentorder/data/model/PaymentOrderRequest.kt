package mx.com.dradatro.bancadigital.paymentorder.data.model

import ObmeVia.model6.BaseRequest
import ObmeVia.t6.c

/**
 * Request sent to receive an order. The activity fills issuer, reference, token, retention and
 * option before sending it.
 */
class PaymentOrderRequest : BaseRequest<PaymentOrderRequest>() {
    @c("emisor")
    var issuer: String? = null

    @c("referencia")
    var reference: String? = null

    @c("numeroDeCuenta")
    var accountNumber: String? = " "

    @c("leyenda")
    private var legend: String? = " "

    @c("token")
    var token: String? = null

    @c("latitud")
    var latitude: String? = null

    @c("longitud")
    var longitude: String? = null

    @c("paramDeRetencion")
    var retentionParam: String? = null

    @c("caracterLibre1")
    private var freeChar1 = " "

    @c("caracterLibre2")
    private var freeChar2 = " "

    @c("montoLibre1")
    private var freeAmount1 = " "

    @c("montoLibre2")
    private var freeAmount2 = " "

    @c("fechaLibre1")
    private var freeDate1 = " "

    @c("fechaLibre2")
    private var freeDate2 = " "

    @c("opc")
    var option: String? = " "

    /**
     * These three have no serialized name. They hold the ticket subtitle, the amount and the
     * reference type that the activity shows.
     */
    var auxiliaryText2: String=""

    var auxiliaryText1=""

    var isEnabled = true
}
