package ObmeVia.forms2

import ObmeVia.json.SerializationFlags
import ObmeVia.json.SerializedName
import ObmeVia.model6.BaseRequest

/**
 * origenFlujo stays null until setFlowOrigin is called.
 */
class OriginRequest: BaseRequest<OriginRequest>() {

  @SerializationFlags
  @SerializedName("origenFlujo")
  private var flowOrigin: String? = null

  fun setFlowOrigin(origenFlujo: String): OriginRequest {
    flowOrigin = origenFlujo
    return this
  }

}
