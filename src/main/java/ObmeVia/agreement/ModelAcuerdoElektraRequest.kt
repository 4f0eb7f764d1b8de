package ObmeVia.agreement

import ObmeVia.json.SerializedName
import ObmeVia.model6.BaseRequest

/**
 * The accept flag defaults to false, so agreement is only sent when set explicitly.
 */
internal data class ModelAcuerdoElektraRequest(
    @SerializedName(value = "accept")
    var accept: Boolean = false
) : BaseRequest<ModelAcuerdoElektraRequest>()
