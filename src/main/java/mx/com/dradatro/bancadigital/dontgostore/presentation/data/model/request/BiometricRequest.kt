package mx.com.dradatro.bancadigital.dontgostore.presentation.data.model.request

import ObmeVia.zoom.ZoomGlobalState
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import ObmeVia.model6.BaseRequest
import com.jalvolia.sdk.JalvoLiaSDK

class BiometricRequest : BaseRequest<BiometricRequest>() {
    @SerializedName("folio")
    var folio: String? = null
    @SerializedName("fotografia2")
    var secondPhoto: String? = null
    @Expose
    @SerializedName("fotografia")
    var photo: String = ""
    @Expose
    @SerializedName("facemap")
    var faceMap: String = ""
    @SerializedName("folioDeConsulta")
    var consultationFolio: String = ""
    /**
     * deviceLicenseKey and userAgent are read once, when the object is constructed. Build this
     * request only after ZoomGlobalState and JalvoLiaSDK are ready.
     */
    @SerializedName("deviceLicenseKey")
    val deviceLicenseKey: String = ZoomGlobalState.deviceLicenseKey
    @SerializedName("userAgent")
    val userAgent: String = JalvoLiaSDK.createJalvoLiaAPIUserAgentString("")
    @SerializedName("timeStamp")
    var timeStamp: String? = ""
}
