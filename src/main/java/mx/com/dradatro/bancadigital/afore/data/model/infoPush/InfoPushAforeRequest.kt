/*
 * Holds the body of a request with only an nss and a folioServicio, each set through a chained
 * with-method that returns the same instance; fields that are never set stay null.
 */
package mx.com.dradatro.bancadigital.afore.data.model.infoPush

import ObmeVia.model6.BaseRequest
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class InfoPushAforeRequest: BaseRequest<InfoPushAforeRequest>() {

    @field:Expose
    @field:SerializedName("nss")
    private var nss: String? = null

    @field:Expose
    @field:SerializedName("folioServicio")
    private var folioServicio: String? = null

    /* ---------- Setters ---------- */

    fun withFolioServicio(folioServicio: String): InfoPushAforeRequest {
        this.folioServicio = folioServicio
        return this
    }

    fun withNss(nss: String): InfoPushAforeRequest {
        this.nss = nss
        return this
    }
}
