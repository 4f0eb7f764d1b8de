/*
 * A request body holding deviceLicenseKey, userAgent and infoHash, with infoHash sent as
 * infoHashActivation. Only infoHash has @Expose, so a Gson set to exclude fields without it writes
 * just that one.
 */
package ObmeVia.zoom

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import ObmeVia.model6.BaseRequest

data class ZoomTokenRequest(
		@SerializedName("deviceLicenseKey")
		var deviceLicenseKey: String = "",
		@SerializedName("userAgent")
		var userAgent: String = "",
		@SerializedName("infoHashActivation")
		@Expose
		var infoHash: String? = ""
) : BaseRequest<ZoomTokenRequest>()
