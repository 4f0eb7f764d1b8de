/*
 * Holds a message-deletion flag and a message id read from JSON. Both stay null when their keys
 * are absent, so callers must check them before use.
 */
package ObmeVia.forms2

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import ObmeVia.model6.BaseResponse

class DeleteMessageRequest: BaseResponse() {

  @Expose
  @SerializedName("eliminarMensaje")
  private var deleteMessage: Boolean? = null

  @Expose
  @SerializedName("idMensaje")
  private var messageId: Int? = null

  fun getDeleteMessage(): Boolean? {
    return deleteMessage
  }

  fun getMessageId(): Int? {
    return messageId
  }

}
