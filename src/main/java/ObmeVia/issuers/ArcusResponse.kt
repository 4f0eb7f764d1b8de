/*
 * Gson model of a response built on BaseResponse. It maps four private fields by their JSON names,
 * but only authorizationCode has a getter, so the other three cannot be read from outside.
 */
package ObmeVia.issuers

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import ObmeVia.model6.BaseResponse

class ArcusResponse : BaseResponse() {
    @SerializedName("compania")
    @Expose
    private var company: String? = null
    @SerializedName("descripcionMensaje")
    @Expose
    private var messageDescription: String? = null
    @SerializedName("idTransaccionArcus")
    @Expose
    private var transactionId: String? = null
    @SerializedName("codigoAutorizacionArcus")
    @Expose
    private var authorizationCode: String? = null

    fun getAuthorizationCode(): String? {
        return authorizationCode
    }
}
