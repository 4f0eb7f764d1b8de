package ObmeVia.messagesrequest

import ObmeVia.model6.BaseRequest
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/** Acknowledges (reads) one notice of the message center. */
class AcknowledgeRequest : BaseRequest<AcknowledgeRequest>() {

    @Expose
    @SerializedName("idAviso")
    private var noticeId: Int? = null

    fun setNoticeId(noticeId: Int?) {
        this.noticeId = noticeId
    }

    fun getNoticeId(): Int? = noticeId
}
