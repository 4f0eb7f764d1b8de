/*
 * Holds a Gson-deserialized response with network and captive-portal fields, each starting as an
 * empty string. The getters in this class expose only the two portal values and the connection
 * URL.
 */
package ObmeVia.wifi

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import ObmeVia.model6.BaseResponse

data class WifiBranchResponse(
    @Expose
    @SerializedName("ssidRed")
    private var ssidRed: String = "",

    @Expose
    @SerializedName("drowRed")
    private var drowRed: String = "",

    @Expose
    @SerializedName("oirausuPortalCautivo")
    private var oirausuPortalCautivo: String = "",

    @Expose
    @SerializedName("drowPortalCautivo")
    private var drowPortalCautivo: String = "",

    @Expose
    @SerializedName("urlCon")
    private var urlCon: String = ""

) : BaseResponse() {


    fun getDrowPortalCautivo() = drowPortalCautivo

    fun getOirausuPortalCautivo() = oirausuPortalCautivo

    fun getUrlCon() = urlCon

}
