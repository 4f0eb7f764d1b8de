/*
 * Request body carrying an icu value and the QR content.
 */
package ObmeVia.qr

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import ObmeVia.model6.BaseRequest

import com.google.gson.GsonBuilder

class QrRequest : BaseRequest<QrRequest>() {
    @SerializedName("icu")
    @Expose
    var icu: String = ""

    @SerializedName("qrContent")
    @Expose
    var qrContent: String = ""
    override fun toString(): String {
        // Gson serializes with HTML escaping disabled, so characters such as < and & appear
        // literally in the output.
        val json = GsonBuilder().disableHtmlEscaping().create().toJson(this)
        return json
    }
}
