/*
 * A request that adds the "flujo" and "timeStamp" strings to BaseRequest; both default to empty
 * and are marked @Expose.
 */
package ObmeVia.consultphoto

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import ObmeVia.model6.BaseRequest

data class ConsultClientPhotoRequest(
    @SerializedName("flujo")
    @Expose
    var flujo: String = "",
    @SerializedName("timeStamp")
    @Expose
    var timeStamp: String = ""
) : BaseRequest<BaseRequest<*>>()
