package ObmeVia.payment5

import ObmeVia.json.SerializationFlags
import ObmeVia.json.SerializedName
import ObmeVia.model6.BaseResponse

class PetitionStateResponse : BaseResponse() {

    /**
     * The setter is private, so this value is only ever filled in when the response is
     * deserialized.
     */
    @SerializedName("edoPet")
    @SerializationFlags
    var petState = 0
        private set

}
