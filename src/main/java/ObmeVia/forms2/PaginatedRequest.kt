package ObmeVia.forms2

import ObmeVia.json.SerializationFlags
import ObmeVia.json.SerializedName
import ObmeVia.model6.BaseResponse

/**
 * Extends BaseResponse and has only getters, so it is filled by deserialization rather than built
 * by callers.
 */
class PaginatedRequest : BaseResponse() {

  @SerializationFlags
  @SerializedName("paginador")
  private var paginator: Float? = null

  @SerializationFlags
  @SerializedName("idRegistroMensaje")
  private var recordId: Int? = null

  fun getRecordId(): Int? {
    return recordId
  }

  fun getPaginator(): Float? {
    return paginator
  }

}
