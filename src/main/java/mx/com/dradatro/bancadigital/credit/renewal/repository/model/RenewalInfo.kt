/*
 * A Gson model of the renewal terms, and the object that submitRenewal passes unchanged to
 * renewCredit. Most amounts are Int; remainingAmount is Float and digitalPayment and lastNormal
 * are Double. All fields are public and mutable, default to 0, "", null or an empty list, and keep
 * those defaults when a key is absent.
 */
package mx.com.dradatro.bancadigital.credit.renewal.repository.model

import com.google.gson.annotations.SerializedName
import mx.com.dradatro.bancadigital.credit.personalcredit.repository.model.Offer
import mx.com.dradatro.bancadigital.credit.personalcredit.repository.model.TasasPonderadas
import mx.com.dradatro.bancadigital.credit.personalcredit.repository.model.ValoramosIngresos

class RenewalInfo {
    /**
     * Gson cannot read a fractional JSON number such as 1500.5 into an Int field like this one and
     * throws instead.
     */
    @SerializedName("monto")
    var amount = 0

    @SerializedName("montoTotal")
    var totalAmount = 0

    @SerializedName("interes")
    var interest = 0

    @SerializedName("plazo")
    var term = 0

    @SerializedName("periodicidad")
    var periodicity = 0

    @SerializedName("idProducto")
    var productId: Long = 0

    @SerializedName("pagoNormal")
    var normalPayment = 0

    @SerializedName("pagoPuntual")
    var punctualPayment = 0

    /**
     * The only Float field, so fractional values like 1234.56 are kept here, with Float precision.
     */
    @SerializedName("montoRemanente")
    var remainingAmount = 0f

    @SerializedName("abonoSeguro")
    var insuranceCredit = 0

    @SerializedName("abonoDigital")
    var digitalPayment = 0.0

    @SerializedName("bonifica")
    var bonus = 0

    @SerializedName("pagando")
    var paying = 0

    @SerializedName("paisGestor")
    var countryManager = 0

    @SerializedName("canalGestor")
    var channelManager = 0

    @SerializedName("sucursalGestor")
    var branchManager = 0

    @SerializedName("ultimoNormal")
    var lastNormal = 0.0

    /**
     * The two nested objects stay null when their keys are absent.
     */
    @SerializedName("tasaPonderada")
    var weightedRate: TasasPonderadas? = null

    @SerializedName("valoramosTusIngresos")
    var incomeReview: ValoramosIngresos? = null

    @SerializedName("cdpLiberar")
    var cdpRelease = 0

    /**
     * Starts as an empty list, but an explicit JSON null would still set it to null despite the
     * non-null type.
     */
    @SerializedName("listaOfertas")
    var offers: List<Offer> = ArrayList()

    @SerializedName("pedidoRenovar")
    var renewalOrder = ""

    @SerializedName("latitud")
    var latitude = ""

    @SerializedName("longitud")
    var longitude = ""

    @SerializedName("idEmpleado")
    var employeeId = ""

    @SerializedName("opcionSeguro")
    var insuranceOption = ""

    @SerializedName("tipoTasa")
    var rateType = ""
}
