/*
 * Holds a message record id and a deletion flag parsed from JSON.
 */
package ObmeVia.forms2

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import ObmeVia.model6.BaseResponse

class MessageRecordRequest: BaseResponse() {

  @Expose
  @SerializedName("eliminarMensaje")
  private var deleteMessage: Boolean? = false

  /**
   * The -1 from the no-argument construction stays when the payload omits idRegistroMensaje,
   * unlike the null default in RecordIdRequest.
   */
  @Expose
  @SerializedName("idRegistroMensaje")
  private var recordId: Int? = -1

  fun getRecordId(): Int? {
    return recordId
  }

}
