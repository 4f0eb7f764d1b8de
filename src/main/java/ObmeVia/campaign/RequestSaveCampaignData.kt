/*
 * Holds a campaign-save request as nullable, mutable properties. Gson maps each property to a
 * Spanish JSON key through @SerializedName, and @Expose keeps it included when Gson is set to skip
 * unexposed fields.
 */
package ObmeVia.campaign

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class RequestSaveCampaignData(
	@SerializedName("tokenCode")
	@Expose
	var tokenCode: String? = null,
	@SerializedName("aplicacion")
	@Expose
	var application: String? = null,
	@SerializedName("fuente")
	@Expose
	var source: String? = null,
	@SerializedName("medio")
	@Expose
	var medium: String? = null,
	@SerializedName("campana")
	@Expose
	var campaign: String? = null,
	@SerializedName("fechaGuardado")
	@Expose
	var savedDate: String? = null,
	@SerializedName("telefono")
	@Expose
	var phone: String? = null,
	@SerializedName("timeStamp")
	@Expose
	var timeStamp: String? = null
) {
	/**
	 * Uses the JSON key as the label for some fields and an unrelated label for others, so log
	 * text matches neither the property names nor the JSON.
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
