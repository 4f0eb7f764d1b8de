package mx.com.dradatro.bancadigital.purchase.fonyou.data.model

import ObmeVia.json.SerializationFlags
import ObmeVia.json.SerializedName

/**
 * Every field is required, with no defaults. status is the only numeric field and goes out as an
 * Int; timestamp is a String. idSession is a var while the rest are vals, so only the session can
 * change after creation.
 */
data class CancelFonYouRequest(
    @SerializationFlags @SerializedName("idSession") var idSession: String,
    @SerializationFlags @SerializedName("timeStamp") val timestamp: String,
    @SerializationFlags @SerializedName("numCelular") val phone: String,
    @SerializationFlags @SerializedName("referencia") val reference: String,
    @SerializationFlags @SerializedName("status") val status: Int,
    @SerializationFlags @SerializedName("tokenCode") val tokenCode: String,
    @SerializationFlags @SerializedName("aplicacion") val application: String
)
