/*
 * Request body holding one prize folio, sent as folioPremio; the setter accepts null and returns
 * this for chaining.
 */
package mx.com.dradatro.bancadigital.boveda.data.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import ObmeVia.model6.BaseRequest

class PrizeFolioRequest : BaseRequest<PrizeFolioRequest>() {
    @SerializedName("folioPremio") @Expose private var prizeFolio: String? = null

    fun setPrizeFolio(prizeFolio: String?): PrizeFolioRequest {
        this.prizeFolio = prizeFolio
        return this
    }
}
