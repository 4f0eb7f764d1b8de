/*
 * Describes one period with a description, a number, and start and end date strings, filled by
 * Gson and carried in parcels. Fields go into the parcel in declaration order, with numero behind
 * a presence flag, so writeToParcel and createFromParcel must change together.
 */
package mx.com.dradatro.bancadigital.afore.data.model.estadoCuenta

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import android.os.Parcel
import android.os.Parcelable

data class CuatrimestreAfore(
    @Expose
    @SerializedName("descripcion")
    val descripcion:String?=null,
    @Expose
    @SerializedName("numero")
    val numero:Int?=null,
    @Expose
    @SerializedName("fechaInicio")
    val fechaInicio:String?=null,
    @Expose
    @SerializedName("fechaFin")
    val fechaFin:String?=null,
): Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(descripcion)
        // presence flag followed by the value
        if (numero != null) {
            parcel.writeInt(1)
            parcel.writeInt(numero)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeString(fechaInicio)
        parcel.writeString(fechaFin)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CuatrimestreAfore> {
        override fun createFromParcel(parcel: Parcel): CuatrimestreAfore {
            return CuatrimestreAfore(
                descripcion = parcel.readString(),
                numero = if (parcel.readInt() != 0) parcel.readInt() else null,
                fechaInicio = parcel.readString(),
                fechaFin = parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<CuatrimestreAfore?> {
            return arrayOfNulls(size)
        }
    }
}
