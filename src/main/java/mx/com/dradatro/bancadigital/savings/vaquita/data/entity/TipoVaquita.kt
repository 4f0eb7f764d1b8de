/*
 * Holds the two piggy-bank type labels that arrive under tipoVaquita, mapped by Gson and made
 * Parcelable. Both fields are Strings, so Parcel's null-aware writeString is enough without
 * presence flags.
 */
package mx.com.dradatro.bancadigital.savings.vaquita.data.entity

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class TipoVaquita(
        @Expose
        @SerializedName("vaquitaExpress")
        val vaquitaExpress: String? = null,
        @Expose
        @SerializedName("vaquitaPlazo")
        val vaquitaPlazo: String? = null
):Parcelable{

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(vaquitaExpress)
        parcel.writeString(vaquitaPlazo)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<TipoVaquita> {
            override fun createFromParcel(parcel: Parcel): TipoVaquita {
                // Kotlin evaluates arguments left to right, so the first readString fills
                // vaquitaExpress, matching the write order.
                return TipoVaquita(parcel.readString(), parcel.readString())
            }

            override fun newArray(size: Int): Array<TipoVaquita?> {
                return arrayOfNulls(size)
            }
        }
    }
}
