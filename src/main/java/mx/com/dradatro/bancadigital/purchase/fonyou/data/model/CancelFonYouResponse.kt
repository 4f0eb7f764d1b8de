package mx.com.dradatro.bancadigital.purchase.fonyou.data.model

import ObmeVia.json.SerializationFlags
import ObmeVia.json.SerializedName

/**
 * Every field is nullable and defaults to null, so a reply missing any key still produces an
 * object. Here "descripcion" lands in application, and the date key is "fechaRecarga" rather than
 * "fechaOperacion".
 */
data class CancelFonYouResponse(
        @SerializationFlags @SerializedName("codigoOperacion")  var operationCode : String?=null,
        @SerializationFlags @SerializedName("descripcion")  var application : String?=null,

        @SerializationFlags @SerializedName("folio")  var folio : String?=null,

        @SerializationFlags @SerializedName("tokenCode")  var tokenCode : String?=null,
        @SerializationFlags @SerializedName("fechaRecarga")  var rechargeDate : String?=null


)
