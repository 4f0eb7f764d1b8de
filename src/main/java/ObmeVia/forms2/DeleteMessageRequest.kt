package ObmeVia.forms2

import ObmeVia.json.SerializationFlags
import ObmeVia.json.SerializedName
import ObmeVia.model6.BaseResponse

/**
 * Both getters return null when the matching key is missing from the payload.
 */
class DeleteMessageRequest: BaseResponse() {

  @SerializationFlags
  @SerializedName("eliminarMensaje")
  private var deleteMessage: Boolean? = null

  @SerializationFlags
  @SerializedName("idMensaje")
  private var messageId: Int? = null

  fun getDeleteMessage(): Boolean? {
    return deleteMessage
  }

  fun getMessageId(): Int? {
    return messageId
  }

}
