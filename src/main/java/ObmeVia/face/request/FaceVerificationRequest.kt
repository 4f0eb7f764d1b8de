/*
 * Mutable request body for face verification, built on BaseRequest with itself as the type
 * argument. Every field starts empty and is set by the caller before sending. The Expose marks
 * matter only if the Gson instance excludes fields that lack them.
 */
package ObmeVia.face.request

import ObmeVia.model6.BaseRequest
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class FaceVerificationRequest : BaseRequest<FaceVerificationRequest>() {

    @Expose
    @SerializedName("userAgent")
    var userAgent: String = ""

    @Expose
    @SerializedName("deviceLicenseKey")
    var deviceLicenseKey: String = ""

    @Expose
    @SerializedName("fotografia")
    var photo: String = ""

    @Expose
    @SerializedName("facemap")
    var faceMap: String = ""

    @Expose
    @SerializedName("fotografia2")
    var photo2: String = ""
}
