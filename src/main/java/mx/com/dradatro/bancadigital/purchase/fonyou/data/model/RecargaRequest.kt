package mx.com.dradatro.bancadigital.purchase.fonyou.data.model

import ObmeVia.json.SerializationFlags
import ObmeVia.json.SerializedName
import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * Wire names come from each SerializedName; Kotlin property names differ and can be renamed
 * freely. Every field defaults, so a request can be built empty and filled in later. Latitude and
 * longitude lack SerializationFlags, unlike every other field, and default to 0.0 when no location
 * is set. Parcelable lets a screen pass the request intact.
 */
@Parcelize
data class RecargaRequest(
    @SerializationFlags @SerializedName("idSession") var session: String = "",
    @SerializationFlags @SerializedName("numeroCelular") var numPhone: String = "",
    @SerializationFlags @SerializedName("idProducto") var productId: String = "",
    @SerializationFlags @SerializedName("idNegocio") var originId: String = "",
    @SerializationFlags @SerializedName("canal") var channel: String = "",
    @SerializationFlags @SerializedName("montoFonYou") var amountFonYou: String = "",
    @SerializationFlags @SerializedName("cuentaCargo") var cuentaCargo: String = "",
    @SerializationFlags @SerializedName("descripcionFonYou") var descripcionFonYou: String = "",
    @SerializationFlags @SerializedName("referencia") var reference: String = "",
    @SerializationFlags @SerializedName("montoAlnova") var montoAlnova: String = "",
    @SerializationFlags @SerializedName("compania") var compania: String = "",
    @SerializedName("latitud") var latitud: Double = 0.0,
    @SerializedName("longitud") var longitud: Double = 0.0,
    @SerializationFlags @SerializedName("tokenCode") var tokenCode: String = "",
    @SerializationFlags @SerializedName("aplicacion") var application: String = "",
    @SerializationFlags @SerializedName("noCuenta") var noCuenta: String = "",
    @SerializationFlags @SerializedName("tokenDinamico") var dinamicToken: String = ""
) : Parcelable
