/*
 * Carries one travel offer's id, destination, image URL, departure and return dates, total price,
 * weekly payment and number of weekly installments as a Parcelable, so it can be handed between
 * Android components. All fields are val, so an instance does not change after it is built. The
 * Parcel constructor reads exactly what writeToParcel writes, in the same order.
 */
package mx.com.dradatro.bancadigital.credittravel.data

import android.os.Parcel
import android.os.Parcelable

data class TravelToAdapter(
val idTravel: Int? = 0,
val destino: String? = null,
val urlImagen: String? = null,
val fechaSalidaViaje: String? = null,
val fechaRegresoViaje: String? = null,
val precioTotal: Double? = null,
val pagoSemanal: Double? = null,
val semanalidades: Int? = null,
) : Parcelable {
    // Nullable numbers are preceded by a flag: 1 when a value follows, 0 for null.
    constructor(parcel: Parcel) : this(
        if (parcel.readInt() != 0) {
            parcel.readInt()
        } else {
            null
        },
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() != 0) {
            parcel.readDouble()
        } else {
            null
        },
        if (parcel.readInt() != 0) {
            parcel.readDouble()
        } else {
            null
        },
        if (parcel.readInt() != 0) {
            parcel.readInt()
        } else {
            null
        }) {

    }

    /**
     * Writes idTravel first, then the four strings, then precioTotal, pagoSemanal and
     * semanalidades; for example, a null idTravel and semanalidades 4 start with 0 and end with 1,
     * 4. Adding a field means changing this method and the constructor at the same position.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (idTravel != null) {
            parcel.writeInt(1)
            parcel.writeInt(idTravel)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeString(destino)
        parcel.writeString(urlImagen)
        parcel.writeString(fechaSalidaViaje)
        parcel.writeString(fechaRegresoViaje)
        if (precioTotal != null) {
            parcel.writeInt(1)
            parcel.writeDouble(precioTotal)
        } else {
            parcel.writeInt(0)
        }
        if (pagoSemanal != null) {
            parcel.writeInt(1)
            parcel.writeDouble(pagoSemanal)
        } else {
            parcel.writeInt(0)
        }
        if (semanalidades != null) {
            parcel.writeInt(1)
            parcel.writeInt(semanalidades)
        } else {
            parcel.writeInt(0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * CREATOR is the name Android's Parcelable mechanism expects; createFromParcel delegates to
     * the Parcel constructor and newArray returns an array of nulls.
     */
    companion object CREATOR : Parcelable.Creator<TravelToAdapter> {
        override fun createFromParcel(parcel: Parcel): TravelToAdapter {
            return TravelToAdapter(parcel)
        }

        override fun newArray(size: Int): Array<TravelToAdapter?> {
            return arrayOfNulls(size)
        }
    }
}
