/*
 * Gson model of a status record with four nullable String fields. code has no accessor. status,
 * message and detail are readable but are set only by deserialization.
 */
package ObmeVia.prize

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class ResponseStatus {
    @Expose
    @SerializedName("codigo")
    private var code: String? = null

    @Expose
    @SerializedName("status")
    var status: String? = null
        private set

    @Expose
    @SerializedName("mensaje")
    var message: String? = null
        private set

    @Expose
    @SerializedName("detalle")
    var detail: String? = null
        private set
}
