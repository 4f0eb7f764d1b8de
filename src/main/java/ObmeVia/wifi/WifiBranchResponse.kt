package ObmeVia.wifi

import ObmeVia.json.SerializationFlags
import ObmeVia.json.SerializedName
import ObmeVia.model6.BaseResponse

/**
 * Every field defaults to an empty string, so a missing key deserializes as "".
 */
data class WifiBranchResponse(
    @SerializationFlags
    @SerializedName("ssidRed")
    private var ssidRed: String = "",

    @SerializationFlags
    @SerializedName("drowRed")
    private var drowRed: String = "",

    @SerializationFlags
    @SerializedName("oirausuPortalCautivo")
    private var oirausuPortalCautivo: String = "",

    @SerializationFlags
    @SerializedName("drowPortalCautivo")
    private var drowPortalCautivo: String = "",

    @SerializationFlags
    @SerializedName("urlCon")
    private var urlCon: String = ""

) : BaseResponse() {


    /**
     * ssidRed and drowRed have no getters here, so they can only be read inside the class.
     */
    fun getDrowPortalCautivo() = drowPortalCautivo

    fun getOirausuPortalCautivo() = oirausuPortalCautivo

    fun getUrlCon() = urlCon

}
