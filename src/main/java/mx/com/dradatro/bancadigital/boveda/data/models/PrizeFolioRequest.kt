package mx.com.dradatro.bancadigital.boveda.data.models

import ObmeVia.json.SerializationFlags
import ObmeVia.json.SerializedName
import ObmeVia.model.BaseRequest

/**
 * Request that carries only the prize folio, under the key "folioPremio".
 */
class PrizeFolioRequest : BaseRequest<PrizeFolioRequest>() {
    @SerializedName("folioPremio") @SerializationFlags private var prizeFolio: String? = null

    fun setPrizeFolio(prizeFolio: String?): PrizeFolioRequest {
        this.prizeFolio = prizeFolio
        return this
    }
}
