/*
 * Sends one service folio string as folioAtencion. The setter returns the same instance so the
 * request can be built in a single expression.
 */
package ObmeVia.forms2

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import ObmeVia.model6.BaseRequest

class ServiceFolioRequest : BaseRequest<ServiceFolioRequest>() {

  @Expose
  @SerializedName("folioAtencion")
  private var serviceFolio: String? = null

  fun setServiceFolio(folioAtencion: String): ServiceFolioRequest {
    serviceFolio = folioAtencion
    return this
  }

}
