/*
 * Holds the response from the CoDi notice call, adding a return code, a notice code and a notice
 * id to BaseResponse. Only returnCode is readable from outside, and toString prints the whole
 * object as JSON.
 */
package ObmeVia.codi3

import ObmeVia.model6.BaseResponse
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.google.gson.GsonBuilder

class CodiNoticeResponse : BaseResponse() {

    @Expose
    @SerializedName("codigoRetorno")
    var returnCode: String = ""
        private set

    @Expose
    @SerializedName("codigoAviso")
    private var noticeCode: String = ""

    @Expose
    @SerializedName("idAviso")
    private var noticeId: String = ""

    override fun toString(): String {
        return GsonBuilder()
            .disableHtmlEscaping()
            .create()
            .toJson(this)
    }
}
