package mx.com.dradatro.bancadigital.purchase.fonyou.data.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * Wire names come from each SerializedName; Kotlin property names differ and can be renamed
 * freely. Every field defaults, so a request can be built empty and filled in later. Latitude and
 * longitude lack Expose, unlike every other field, and default to 0.0 when no location
 * is set. Parcelable lets a screen pass the request intact.
 */
@Parcelize
data class RecargaRequest(
    @Expose @SerializedName("idSession") var sessionId: String = "",
    @Expose @SerializedName("numeroCelular") var phoneNumber: String = "",
    @Expose @SerializedName("idProducto") var productId: String = "",
    @Expose @SerializedName("idNegocio") var originId: String = "",
    @Expose @SerializedName("canal") var channel: String = "",
    @Expose @SerializedName("montoFonYou") var amountFonYou: String = "",
    @Expose @SerializedName("cuentaCargo") var cuentaCargo: String = "",
    @Expose @SerializedName("descripcionFonYou") var description: String = "",
    @Expose @SerializedName("referencia") var reference: String = "",
    @Expose @SerializedName("montoAlnova") var montoAlnova: String = "",
    @Expose @SerializedName("compania") var compania: String = "",
    @SerializedName("latitud") var latitud: Double = 0.0,
    @SerializedName("longitud") var longitud: Double = 0.0,
    @Expose @SerializedName("tokenCode") var tokenCode: String = "",
    @Expose @SerializedName("aplicacion") var application: String = "",
    @Expose @SerializedName("noCuenta") var noCuenta: String = "",
    @Expose @SerializedName("tokenDinamico") var dinamicToken: String = ""
) : Parcelable
