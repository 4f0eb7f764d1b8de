/*
 * A Gson response model that adds three fields parsed from the JSON to BaseResponse.
 */
package ObmeVia.voterid

import ObmeVia.model6.BaseResponse
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class VoterStatus : BaseResponse() {

    @Expose
    @SerializedName("isVigente")
    var isActive: Boolean? = null
        /**
         * Only Gson reflection fills isActive, and it stays null when the key is absent. The other
         * two fields have no accessor.
         */
        private set

    @Expose
    @SerializedName("actualizacionExitosa")
    private var updateSuccessful: Boolean? = null

    @Expose
    @SerializedName("tipoCodigo")
    private var codeType: String? = null
}
