package ObmeVia.qr

import ObmeVia.json.SerializationFlags
import ObmeVia.json.SerializedName
import ObmeVia.model6.BaseRequest

import com.google.gson.GsonBuilder

class QrRequest : BaseRequest<QrRequest>() {
    @SerializedName("icu")
    @SerializationFlags
    var icu: String = ""

    @SerializedName("qrContent")
    @SerializationFlags
    var qrContent: String = ""
    override fun toString(): String {
        val json = GsonBuilder().disableHtmlEscaping().create().toJson(this)
        return json
    }
}
