package ObmeVia.forms2

import ObmeVia.json.SerializationFlags
import ObmeVia.json.SerializedName
import ObmeVia.model6.BaseResponse

/**
 * Defaults are false and -1, so a missing "idRegistroMensaje" reads as -1 rather than null.
 */
class MessageRecordRequest: BaseResponse() {

  @SerializationFlags
  @SerializedName("eliminarMensaje")
  private var deleteMessage: Boolean? = false

  @SerializationFlags
  @SerializedName("idRegistroMensaje")
  private var recordId: Int? = -1

  fun getRecordId(): Int? {
    return recordId
  }

}
