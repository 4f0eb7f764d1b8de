/*
 * Gson-parsed, Serializable details with Int bounds for term and amount plus order, period and
 * payment figures, and several values kept as Strings. Gson fills each field from its key, leaving
 * the 0 or "" default when a key is missing.
 */
package mx.com.dradatro.bancadigital.credit.personalcredit.repository.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class RenovationValidation: Serializable {
    /**
     * The min and max pairs arrive as separate keys and are not compared, so a response with
     * "plazoMin" above "plazoMax" is stored as is.
     */
    @SerializedName("plazoMin")
    var minimumTerm: Int = 0

    @SerializedName("plazoMax")
    var maximumTerm: Int = 0

    @SerializedName("montoMin")
    var minimumAmount: Int = 0

    @SerializedName("montoMax")
    var maximumAmount: Int = 0

    @SerializedName("capacidadDePagoTotalLiberando")
    var totalPaymentCapacity: Int = 0

    @SerializedName("bonifica")
    var bonifica: Int = 0

    @SerializedName("precioFincado")
    var precioFincado: Int = 0

    @SerializedName("sucursalPed")
    var branchOrder: Int = 0

    @SerializedName("canalPed")
    var channelOrder: Int = 0

    @SerializedName("paisPed")
    var countryOrder: Int = 0

    @SerializedName("pedido")
    var order: Int = 0

    @SerializedName("pagando")
    var paying: Int = 0

    @SerializedName("plazoFincado")
    var plazoFincado: Int = 0

    @SerializedName("plazoActual")
    var plazoActual: Int = 0

    @SerializedName("abonoNormalFincado")
    var abonoNormalFincado: Int = 0

    @SerializedName("abonoPuntualFincado")
    var abonoPuntualFincado: Int = 0

    @SerializedName("abonoDigitalFincado")
    var abonoDigitalFincado: Int = 0

    @SerializedName("periodo")
    var period: Int = 0

    /**
     * Gson's String adapter also accepts JSON numbers and booleans and stores them as text, so
     * these fields parse whether the service sends "12" or 12.
     */
    @SerializedName("sobrePrecio")
    var overPrice: String = ""

    @SerializedName("plazo")
    var term: String = ""

    @SerializedName("sku")
    var sku: String = ""

    @SerializedName("importeFinanciar")
    var importeFinanciar: String = ""

    @SerializedName("abonoNormal")
    var normalSubscription: String = ""

    @SerializedName("precio")
    var price: String = ""

    @SerializedName("abonoPuntual")
    var punctualSubscription: String = ""

    @SerializedName("periodoOneClic")
    var oneClickPeriod: String = ""
}
