/*
 * Holds a credit offer as Gson reads it from the JSON keys named by SerializedName. From outside,
 * only instantCredit and requestId can be read, and neither can be set. The amounts, payments,
 * order fields and the short request id stay private. Numeric fields start at zero, so an absent
 * key reads as 0.
 */
package mx.com.dradatro.bancadigital.credit.personalcredit.repository.model

import com.google.gson.annotations.SerializedName

class CreditOffer {
    @SerializedName("idSolicitudCorto")
    private var shortRequestId: String? = null

    @SerializedName("creditoInmediato")
    var instantCredit = false
        private set

    @SerializedName("montoMaximo")
    private var maxAmount = 0

    @SerializedName("plazoMaximo")
    private var maxTerm: String? = null

    @SerializedName("pagoNormal")
    private var normalPayment = 0

    @SerializedName("pagoPuntual")
    private var punctualPayment = 0

    @SerializedName("pagoDigital")
    private var digitalPayment = 0

    @SerializedName("enganche")
    private var downPayment = 0

    @SerializedName("porcentajeEnganche")
    private var downPaymentPercentage = 0.0

    @SerializedName("interes")
    private var interest = 0f

    @SerializedName("montoTotal")
    private var totalAmount = 0f

    @SerializedName("pedido")
    private var order = 0

    @SerializedName("paisPedido")
    private var orderCountry = 0

    @SerializedName("canalPedido")
    private var orderChannel = 0

    @SerializedName("sucursalPedido")
    private var orderBranch = 0

    @SerializedName("idSolicitud")
    var requestId: String = ""
        private set
}
