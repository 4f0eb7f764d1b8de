/*
 * Holds a recharge result that Gson fills from each SerializedName key; fechaOperacion lands in
 * date.
 */
package mx.com.dradatro.bancadigital.purchase.fonyou.data.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * Parcelize generates the Parcelable code, so the response can travel whole in an Intent or
 * Bundle.
 */
@Parcelize
data class RecargaResponse(
    @Expose @SerializedName("codigoOperacion") var code: String,
    @Expose @SerializedName("descripcion") var description: String,
    @Expose @SerializedName("folio") var folio: String,
    @Expose @SerializedName("tokenCode") var tokenCode: String,
    @Expose @SerializedName("fechaOperacion") var date: String
) : Parcelable
