package mx.com.dradatro.bancadigital.dontgostore.presentation.data.model.request

import ObmeVia.t6.c
import ObmeVia.model6.BaseRequest

class DeviceRequest : BaseRequest<DeviceRequest>() {
    @c("deviceLicenseKey")
    var deviceLicenseKey: String = ""
    @c("userAgent")
    var userAgent: String = ""
    @c("timeStamp")
    var timeStamp: String = ""
}
