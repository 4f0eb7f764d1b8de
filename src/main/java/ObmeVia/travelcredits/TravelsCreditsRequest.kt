package ObmeVia.travelcredits

import com.google.gson.annotations.SerializedName
import ObmeVia.model6.BaseRequest

/**
 * Request for the credit of a chosen travel package: the package id with its weeks, weekly
 * payment and total price. Every field starts as null.
 */
class TravelsCreditsRequest : BaseRequest<BaseRequest<*>>() {
    @SerializedName("idPaquete")
    var idTravel: Int? = null

    @SerializedName("semanalidades")
    var semanalidades: Int? = null

    @SerializedName("pagoSemanal")
    var pagoSemanal: Double? = null

    @SerializedName("precioTotal")
    var precioTotal: Double? = null
}
