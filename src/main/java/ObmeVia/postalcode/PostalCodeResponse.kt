package ObmeVia.postalcode

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import ObmeVia.model6.BaseResponse

class PostalCodeResponse:BaseResponse() {

    @field:Expose
    @SerializedName("codigoPostalPermitido")
    var allowedPostalCode: String?=null
        /**
         * Only deserialization fills this; it stays null when the server omits it.
         */
        private set

    /** The neighbourhoods of the postal code; empty when the reply lists none. */
    @field:Expose
    @SerializedName("detalleCP")
    var detalleCP: List<NeighborhoodItem> = emptyList()

    /** The neighbourhoods of the postal code ([detalleCP]). */
    fun neighborhoods(): List<NeighborhoodItem> = detalleCP

    /** The same list as [neighborhoods], for the callers that read it as a property. */
    val neighborhoods: List<NeighborhoodItem> get() = detalleCP

}
