package ObmeVia.voterid

import ObmeVia.base.BaseResponse
import ObmeVia.t6.Expose
import ObmeVia.t6.SerializedName

class VoterStatus : BaseResponse() {

    @Expose
    @SerializedName("isVigente")
    var isActive: Boolean? = null
        private set

    @Expose
    @SerializedName("actualizacionExitosa")
    private var updateSuccessful: Boolean? = null

    @Expose
    @SerializedName("tipoCodigo")
    private var codeType: String? = null
}
