/*
 * Groups the periods of one year: an optional year number and an optional list of
 * CuatrimestreAfore, filled by Gson and carried in parcels. The parcel holds a flag and the year,
 * then a flag, a count and each period written inline. createFromParcel reads back that same
 * sequence.
 */
package mx.com.dradatro.bancadigital.afore.data.model.estadoCuenta

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import android.os.Parcel
import android.os.Parcelable

data class PeriodosAfore(
    @Expose
    @SerializedName("anio")
    val anio:Int?=null,
    @Expose
    @SerializedName("cuatrimestre")
    val cuatrimestre:ArrayList<CuatrimestreAfore>?=null,
):Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // nullable values are written as a presence flag followed by the value
        if (anio != null) {
            parcel.writeInt(1)
            parcel.writeInt(anio)
        } else {
            parcel.writeInt(0)
        }
        if (cuatrimestre != null) {
            parcel.writeInt(1)
            // The periods are written back to back with no separators, so the count must come
            // first. For example, a list of two periods is stored as 1, 2, then both
            // CuatrimestreAfore bodies.
            parcel.writeInt(cuatrimestre.size)
            for (cuatrimestreAfore in cuatrimestre) {
                cuatrimestreAfore.writeToParcel(parcel, 0)
            }
        } else {
            parcel.writeInt(0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PeriodosAfore> {
        override fun createFromParcel(parcel: Parcel): PeriodosAfore {
            val anio = if (parcel.readInt() != 0) parcel.readInt() else null
            var cuatrimestre: ArrayList<CuatrimestreAfore>? = null
            if (parcel.readInt() != 0) {
                var size = parcel.readInt()
                cuatrimestre = ArrayList(size)
                // Counting down from the stored size reads exactly that many periods. A size of 0
                // skips the loop and leaves an empty list, which reads back differently from the
                // null case.
                while (size != 0) {
                    cuatrimestre.add(CuatrimestreAfore.CREATOR.createFromParcel(parcel))
                    size--
                }
            }
            return PeriodosAfore(
                anio = anio,
                cuatrimestre = cuatrimestre
            )
        }

        override fun newArray(size: Int): Array<PeriodosAfore?> {
            return arrayOfNulls(size)
        }
    }
}
