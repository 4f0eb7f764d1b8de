/*
 * Gson response extending BaseResponse with a list of travel packages and a list of state names.
 */
package ObmeVia.travelpackage

import com.google.gson.annotations.SerializedName
import ObmeVia.model6.BaseResponse

class TravelPackagesResponse : BaseResponse() {
    @SerializedName(value = "paquetes")
    val packages: List<TravelPackage>? = null

    @SerializedName(value = "estados")
    val states: List<String>? = null
}
