/*
 * A request body that sends infoHash under the JSON name infoHashActivation. It defaults to empty
 * but also accepts null.
 */
package ObmeVia.zoom

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import ObmeVia.model6.BaseRequest

data class ZoomLicenseRequest(
		@SerializedName("infoHashActivation")
		@Expose
		var infoHash: String? = ""
) : BaseRequest<ZoomLicenseRequest>()
