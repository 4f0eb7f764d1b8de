/*
 * Device data sent as JSON; none of its fields carry @Expose, so a Gson excluding unexposed fields
 * would send none of them.
 */
package mx.com.dradatro.bancadigital.dontgostore.presentation.data.model.request

import com.google.gson.annotations.SerializedName
import ObmeVia.model6.BaseRequest

class DeviceRequest : BaseRequest<DeviceRequest>() {
    @SerializedName("deviceLicenseKey")
    var deviceLicenseKey: String = ""
    @SerializedName("userAgent")
    var userAgent: String = ""
    @SerializedName("timeStamp")
    var timeStamp: String = ""
}
