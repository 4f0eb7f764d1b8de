package mx.com.dradatro.bancadigital.savings.savingdreams.data.model

import ObmeVia.json.SerializationFlags
import ObmeVia.json.SerializedName
import ObmeVia.model6.BaseResponse

/**
 * Response wrapper whose resultado payload is private and has no accessor here, so only
 * reflection-based deserialization touches it.
 */
class DreamDetailResponse: BaseResponse(){
    @SerializedName("resultado")
    @SerializationFlags
    private var result: DreamIdentifier? = null

}
