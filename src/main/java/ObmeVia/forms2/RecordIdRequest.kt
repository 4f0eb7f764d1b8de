/*
 * Exposes a single message record id read from JSON. The id is null when the payload lacks
 * idRegistroMensaje.
 */
package ObmeVia.forms2

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import ObmeVia.model6.BaseResponse

class RecordIdRequest: BaseResponse() {

  @Expose
  @SerializedName("idRegistroMensaje")
  private var recordId: Int? = null

  fun getRecordId(): Int? {
    return recordId
  }

}
