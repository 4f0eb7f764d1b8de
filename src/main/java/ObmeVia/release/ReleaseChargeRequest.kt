package ObmeVia.release

import ObmeVia.json.SerializationFlags
import ObmeVia.json.SerializedName
import ObmeVia.model6.BaseRequest

/**
 * Request body for releasing a charge; each field is written under its annotated JSON name and may
 * be null.
 */
data class ReleaseChargeRequest(
    @SerializationFlags @SerializedName("ctaAbono") var ctaAbono: String? = null,
    @SerializationFlags @SerializedName("numRetencion") var numRetencion: String? = null,
    @SerializationFlags @SerializedName("mtcnRetencion") var mtcnRetencion: String? = null,
): BaseRequest<ReleaseChargeRequest>()
