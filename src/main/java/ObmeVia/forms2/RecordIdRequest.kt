package ObmeVia.forms2

import ObmeVia.json.SerializationFlags
import ObmeVia.json.SerializedName
import ObmeVia.model6.BaseResponse

/**
 * Read-only; recordId stays null when "idRegistroMensaje" is absent.
 */
class RecordIdRequest: BaseResponse() {

  @SerializationFlags
  @SerializedName("idRegistroMensaje")
  private var recordId: Int? = null

  fun getRecordId(): Int? {
    return recordId
  }

}
