/*
 * Holds the result carried by VaquitaAltaResponse: a piggy-bank id and a retention number, both
 * optional. Each Int? is parcelled as a presence flag followed by its value, and createFromParcel
 * reads them back in the same order.
 */
package mx.com.dradatro.bancadigital.savings.vaquita.data.entity

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class VaquitaAltaId(
    @Expose
    @SerializedName("idVaquita")
    val idVaquita: Int? = null,
    @Expose
    @SerializedName("numeroRetencion")
    val numeroRetencion: Int? = null
):Parcelable{

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        val id = idVaquita
        // For example, idVaquita 42 with numeroRetencion null writes 1, 42, 0, and the reader then
        // sees flag 1, value 42, flag 0.
        if (id != null) {
            parcel.writeInt(1)
            parcel.writeInt(id)
        } else {
            parcel.writeInt(0)
        }
        val retention = numeroRetencion
        if (retention != null) {
            parcel.writeInt(1)
            parcel.writeInt(retention)
        } else {
            parcel.writeInt(0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<VaquitaAltaId> {
            override fun createFromParcel(parcel: Parcel): VaquitaAltaId {
                // Arguments are evaluated left to right, so the first flag and value pair belongs
                // to idVaquita.
                return VaquitaAltaId(
                    if (parcel.readInt() != 0) parcel.readInt() else null,
                    if (parcel.readInt() != 0) parcel.readInt() else null)
            }

            override fun newArray(size: Int): Array<VaquitaAltaId?> {
                return arrayOfNulls(size)
            }
        }
    }

}
