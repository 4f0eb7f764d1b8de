package mx.com.dradatro.bancadigital.savings.savingdreams.data.model

import ObmeVia.json.SerializationFlags
import ObmeVia.json.SerializedName
import ObmeVia.model6.BaseResponse

/**
 * The parsed resultado is exposed read-only; it is null when the key is missing.
 */
class DreamConfigResponse : BaseResponse() {
    @SerializedName("resultado")
    @SerializationFlags
    var result: DreamConfig? = null
        private set

}
