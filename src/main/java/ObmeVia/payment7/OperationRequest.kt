/*
 * Gson request body for an operation: the id, amount and coordinates go under Spanish JSON keys.
 * Latitude and longitude default to empty strings.
 */
package ObmeVia.payment7

import ObmeVia.advisor2.BaseRequest
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class OperationRequest : BaseRequest<BaseRequest<*>>() {

    @Expose
    @SerializedName("idOperacion")
    var operationId: String? = null

    @Expose
    @SerializedName("monto")
    var amount: String? = null

    @Expose
    @SerializedName("latitud")
    var latitude = ""

    @Expose
    @SerializedName("longitud")
    var longitude = ""
}
