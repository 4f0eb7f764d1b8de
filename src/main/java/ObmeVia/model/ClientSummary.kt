/*
 * Gson response model for a client summary. It extends BaseResponse and maps the Spanish JSON keys
 * in the SerializedName annotations onto a product list, nullable level, name, message and
 * total-benefit strings, and a savings flag.
 */
package ObmeVia.model

import com.google.gson.annotations.SerializedName
import ObmeVia.model6.BaseResponse
import mx.com.dradatro.bancadigital.consumercredit.data.ProductDetails

class ClientSummary : BaseResponse() {

    @SerializedName("list")
    var products: ArrayList<ProductDetails>? = null

    @SerializedName("nivelCliente")
    var clientLevel: String? = null

    @SerializedName("nombreCliente")
    var clientName: String? = null

    @SerializedName("mensajeNivelCliente")
    var levelMessage: String? = null

    @SerializedName("beneficioTotal")
    var totalBenefit: String? = null

    @SerializedName("tieneAhorroCliente")
    var hasSavings: Boolean = false

}
