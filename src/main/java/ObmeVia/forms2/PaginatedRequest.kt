/*
 * Reads a paginator and a message record id from JSON. The paginator is a Float, so an integer
 * value comes back as, for example, 2.0, and both fields are null when absent.
 */
package ObmeVia.forms2

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import ObmeVia.model6.BaseResponse

class PaginatedRequest : BaseResponse() {

  @Expose
  @SerializedName("paginador")
  private var paginator: Float? = null

  @Expose
  @SerializedName("idRegistroMensaje")
  private var recordId: Int? = null

  fun getRecordId(): Int? {
    return recordId
  }

  fun getPaginator(): Float? {
    return paginator
  }

}
