package ObmeVia.messagesrequest

import ObmeVia.model6.BaseRequest
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/** Sets the status of one message-center message (0: read). */
class UpdateStatusRequest : BaseRequest<UpdateStatusRequest>() {

    @Expose
    @SerializedName("idMensaje")
    private var messageId: String? = null

    @Expose
    @SerializedName("idAviso")
    private var noticeId: Int? = null

    @Expose
    @SerializedName("estatus")
    private var status: Int = 0

    fun setMessageId(messageId: String?) {
        this.messageId = messageId
    }

    fun setNoticeId(noticeId: Int?) {
        this.noticeId = noticeId
    }

    fun setStatus(status: Int) {
        this.status = status
    }
}
