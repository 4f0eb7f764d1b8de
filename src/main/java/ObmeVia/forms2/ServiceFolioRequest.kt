package ObmeVia.forms2

import ObmeVia.json.SerializationFlags
import ObmeVia.json.SerializedName
import ObmeVia.model6.BaseRequest

/**
 * Holds one "folioAtencion" value, null until set.
 */
class ServiceFolioRequest : BaseRequest<ServiceFolioRequest>() {

  @SerializationFlags
  @SerializedName("folioAtencion")
  private var serviceFolio: String? = null

  fun setServiceFolio(folioAtencion: String): ServiceFolioRequest {
    serviceFolio = folioAtencion
    return this
  }

}
