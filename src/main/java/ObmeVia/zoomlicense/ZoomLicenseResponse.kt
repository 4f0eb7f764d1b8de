package ObmeVia.zoomlicense

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import ObmeVia.model6.BaseResponse

/**
 * Both fields default to an empty string, but a null can still be assigned.
 */
data class ZoomLicenseResponse(
        @SerializedName("licenseText")
        @Expose
        var licenceText: String? = "",
        @SerializedName("sessionToken")
        @Expose
        var sessionToken: String? = "") : BaseResponse() {

    /** The licence text under the spelling of the "licenseText" key. */
    val licenseText: String?
        get() = licenceText
}
