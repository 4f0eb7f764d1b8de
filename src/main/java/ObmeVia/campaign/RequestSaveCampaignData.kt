package ObmeVia.campaign

import ObmeVia.json.SerializationFlags
import ObmeVia.json.SerializedName

/**
 * Request body for saving campaign data; SerializedName keys map each field to the Spanish JSON
 * name.
 */
data class RequestSaveCampaignData(
	@SerializedName("tokenCode")
	@SerializationFlags
	var tokenCode: String? = null,
	@SerializedName("aplicacion")
	@SerializationFlags
	var application: String? = null,
	@SerializedName("fuente")
	@SerializationFlags
	var source: String? = null,
	@SerializedName("medio")
	@SerializationFlags
	var medium: String? = null,
	@SerializedName("campana")
	@SerializationFlags
	var campaign: String? = null,
	@SerializedName("fechaGuardado")
	@SerializationFlags
	var savedDate: String? = null,
	@SerializedName("telefono")
	@SerializationFlags
	var phone: String? = null,
	@SerializedName("timeStamp")
	@SerializationFlags
	var timeStamp: String? = null
) {
	/**
	 * Custom toString labels some fields with their JSON names instead of the property names, and
	 * prints the token and phone.
	 */
	override fun toString(): String {
		return "RequestSaveCampaignData(" +
				"tokenCode=$tokenCode, " +
				"application=$application, " +
				"fuente=$source, " +
				"medio=$medium, " +
				"campania=$campaign, " +
				"fecha=$savedDate, " +
				"mobile=$phone, " +
				"timeStamp=$timeStamp" +
		")"
	}
}
