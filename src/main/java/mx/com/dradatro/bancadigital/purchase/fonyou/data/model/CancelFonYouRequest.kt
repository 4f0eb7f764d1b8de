/*
 * Holds a cancellation request that Gson writes under each SerializedName key, not under the
 * Kotlin property name.
 */
package mx.com.dradatro.bancadigital.purchase.fonyou.data.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * No field has a default; only idSession is var, so it can be replaced after the request is built.
 */
data class CancelFonYouRequest(
    @Expose @SerializedName("idSession") var idSession: String,
    @Expose @SerializedName("timeStamp") val timestamp: String,
    @Expose @SerializedName("numCelular") val phone: String,
    @Expose @SerializedName("referencia") val reference: String,
    @Expose @SerializedName("status") val status: Int,
    @Expose @SerializedName("tokenCode") val tokenCode: String,
    @Expose @SerializedName("aplicacion") val application: String
)
