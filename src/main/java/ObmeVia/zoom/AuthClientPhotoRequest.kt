package ObmeVia.zoom

import ObmeVia.json.SerializationFlags
import ObmeVia.json.SerializedName
import ObmeVia.model6.BaseRequest

/**
 * Every field defaults to an empty string, so unset values are sent as empty text rather than left
 * out.
 */
data class AuthClientPhotoRequest(
		@SerializedName("deviceLicenseKey")
		@SerializationFlags
		var deviceLicenseKey: String = "",
		@SerializedName("userAgent")
		@SerializationFlags
		var userAgent: String = "",
		@SerializedName("fotografia")
		@SerializationFlags
		var fotografia: String = "",
		@SerializedName("facemap")
		@SerializationFlags
		var facemap: String = "",
		@SerializedName("fotografia2")
		@SerializationFlags
		var fotografia2: String = "",
		@SerializedName("folio")
		@SerializationFlags
		var folio: String = "",
		@SerializedName("flujo")
		@SerializationFlags
		var flujo: String = ""
) : BaseRequest<BaseRequest<*>>()
