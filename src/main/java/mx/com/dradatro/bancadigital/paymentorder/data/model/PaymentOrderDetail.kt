package mx.com.dradatro.bancadigital.paymentorder.data.model

import ObmeVia.model6.BaseRequest
import ObmeVia.t6.c

/**
 * Request body for a payment-order detail call. The null fields are issuer, reference, account,
 * legend, token and coordinates. The free fields and the option default to a single space.
 */
class PaymentOrderDetail : BaseRequest<PaymentOrderDetail>() {
    @c("emisor")
    var issuer: String? = null

    @c("referencia")
    var reference: String? = null

    @c("numeroDeCuenta")
    private var accountNumber: String? = null

    @c("leyenda")
    private var legend: String? = null

    @c("token")
    private var token: String? = null

    @c("latitud")
    var latitude: String? = null

    @c("longitud")
    var longitude: String? = null

    @c("caracterLibre1")
    private var freeChar1 = " "

    @c("paramDeRetencion")
    private var retentionParam = " "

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
}
