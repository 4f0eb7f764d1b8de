/*
 * A Gson request body whose seven string fields each carry @Expose under their own names. They
 * default to empty strings, so unset fields are written out as empty and not dropped as nulls.
 */
package ObmeVia.zoom

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import ObmeVia.model6.BaseRequest

data class AuthClientPhotoRequest(
		@SerializedName("deviceLicenseKey")
		@Expose
		var deviceLicenseKey: String = "",
		@SerializedName("userAgent")
		@Expose
		var userAgent: String = "",
		@SerializedName("fotografia")
		@Expose
		var fotografia: String = "",
		@SerializedName("facemap")
		@Expose
		var facemap: String = "",
		@SerializedName("fotografia2")
		@Expose
		var fotografia2: String = "",
		@SerializedName("folio")
		@Expose
		var folio: String = "",
		@SerializedName("flujo")
		@Expose
		var flujo: String = ""
) : BaseRequest<BaseRequest<*>>()
