/*
 * Receives the cancellation result that Gson reads from the JSON keys named in each
 * SerializedName.
 */
package mx.com.dradatro.bancadigital.purchase.fonyou.data.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Each field defaults to null, so any key absent from the reply stays null; the descripcion key
 * fills application.
 */
data class CancelFonYouResponse(
        @Expose @SerializedName("codigoOperacion")  var operationCode : String?=null,
        @Expose @SerializedName("descripcion")  var application : String?=null,

        @Expose @SerializedName("folio")  var folio : String?=null,

        @Expose @SerializedName("tokenCode")  var tokenCode : String?=null,
        @Expose @SerializedName("fechaRecarga")  var rechargeDate : String?=null


)
