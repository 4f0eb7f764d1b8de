package mx.com.dradatro.bancadigital.purchase.fonyou.data.model

import ObmeVia.json.SerializationFlags
import ObmeVia.json.SerializedName
import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * No field has a default, so every value must be supplied when building one. Property names differ
 * from the wire keys, for example "codigoOperacion" maps to code. Parcelable so the result can
 * travel between screens.
 */
@Parcelize
data class RecargaResponse(
    @SerializationFlags @SerializedName("codigoOperacion") var code: String,
    @SerializationFlags @SerializedName("descripcion") var description: String,
    @SerializationFlags @SerializedName("folio") var folio: String,
    @SerializationFlags @SerializedName("tokenCode") var tokenCode: String,
    @SerializationFlags @SerializedName("fechaOperacion") var date: String
) : Parcelable
