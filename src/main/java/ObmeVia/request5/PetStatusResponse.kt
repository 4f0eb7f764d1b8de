package ObmeVia.request5

import ObmeVia.json.SerializationFlags
import ObmeVia.json.SerializedName
import ObmeVia.model6.BaseResponse

class PetStatusResponse: BaseResponse()
{
    /**
     * petStatus keeps 0 when the edoPet key is absent, since it can be set only by
     * deserialization.
     */
    @SerializationFlags @SerializedName("edoPet")
    var petStatus: Int = 0
        private set
}
