package ObmeVia.zoom

import ObmeVia.json.SerializationFlags
import ObmeVia.json.SerializedName
import ObmeVia.model6.BaseRequest

/**
 * The property name differs from its serialized key, which is "infoHashActivation".
 */
data class ZoomLicenseRequest(
		@SerializedName("infoHashActivation")
		@SerializationFlags
		var infoHash: String? = ""
) : BaseRequest<ZoomLicenseRequest>()
