package mx.com.dradatro.bancadigital.dontgostore.presentation.data.model.request

import ObmeVia.config.ZoomGlobalState
import ObmeVia.t6.a_2
import ObmeVia.t6.c
import ObmeVia.model6.BaseRequest
import com.jalvolia.sdk.JalvoLiaSDK

class BiometricRequest : BaseRequest<BiometricRequest>() {
    @c("folio")
    var folio: String? = null
    @c("fotografia2")
    var secondPhoto: String? = null
    @a_2
    @c("fotografia")
    var photo: String = ""
    @a_2
    @c("facemap")
    var faceMap: String = ""
    @c("folioDeConsulta")
    var consultationFolio: String = ""
    /**
     * deviceLicenseKey and userAgent are read once, when the object is constructed. Build this
     * request only after ZoomGlobalState and JalvoLiaSDK are ready.
     */
    @c("deviceLicenseKey")
    val deviceLicenseKey: String = ZoomGlobalState.deviceLicenseKey
    @c("userAgent")
    val userAgent: String = JalvoLiaSDK.createJalvoLiaAPIUserAgentString("")
    @c("timeStamp")
    var timeStamp: String? = ""
}
