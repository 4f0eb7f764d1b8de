package ObmeVia.codi3

import ObmeVia.model6.BaseResponse
import ObmeVia.t6.a_2
import ObmeVia.t6.c
import com.google.gson.GsonBuilder

/**
 * Only returnCode can be read from outside, and its setter is private, so callers cannot change
 * it.
 */
class CodiNoticeResponse : BaseResponse() {

    @a_2
    @c("codigoRetorno")
    var returnCode: String = ""
        private set

    @a_2
    @c("codigoAviso")
    private var noticeCode: String = ""

    @a_2
    @c("idAviso")
    private var noticeId: String = ""

    /**
     * Prints the response as JSON, including the private notice fields, without escaping HTML
     * characters.
     */
    override fun toString(): String {
        return GsonBuilder()
            .disableHtmlEscaping()
            .create()
            .toJson(this)
    }
}
