/*
 * Carries one flow-origin string for a request body. The setter returns this for chaining, and the
 * field stays null until it is set.
 */
package ObmeVia.forms2

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import ObmeVia.model6.BaseRequest

class OriginRequest: BaseRequest<OriginRequest>() {

  @Expose
  @SerializedName("origenFlujo")
  private var flowOrigin: String? = null

  fun setFlowOrigin(origenFlujo: String): OriginRequest {
    flowOrigin = origenFlujo
    return this
  }

}
