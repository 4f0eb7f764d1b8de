/*
 * Holds the reply to the save call, filled by Gson from the codigo, mensaje, folioAfore, info and
 * detalles keys. It can also be flattened into an Android Parcel. writeToParcel and the private
 * Parcel constructor must keep the same layout: four strings, an int presence flag, then the list
 * size and its entries. CREATOR is the hook that Parcel uses to rebuild an instance through that
 * constructor.
 */
package mx.com.dradatro.bancadigital.afore.data.model.guardarDatos

import ObmeVia.model6.BaseResponse
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import android.os.Parcel
import android.os.Parcelable

data class GuardarDatosAforeResponse(
    @field:Expose
    @field:SerializedName("codigo")
    private var codigo: String? = null,
    @field:Expose
    @field:SerializedName("mensaje")
    private var mensaje: String? = null,
    @field:Expose
    @field:SerializedName("folioAfore")
    private var folioAfore: String? = null,
    @field:Expose
    @field:SerializedName("info")
    private var info: String? = null,
    @field:Expose
    @field:SerializedName("detalles")
    private var detalles: ArrayList<String>? = null
): BaseResponse(), Parcelable {
    /**
     * Kotlin evaluates these arguments left to right, and that matches the write order, so
     * reordering either side moves every later read to the wrong slot.
     */
    private constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        // A presence flag precedes the list; entries may be null
        if (parcel.readInt() != 0) {
            // Trace: detalles ["a","b"] is written as 1, 2, "a", "b", so this branch reads size 2
            // and then two strings.
            val size = parcel.readInt()
            val list = ArrayList<String?>(size)
            repeat(size) { list.add(parcel.readString()) }
            list as ArrayList<String>
        } else {
            // A flag of 0 means detalles was null when it was written; an empty list writes 1 and
            // then 0, so null and empty stay distinct.
            null
        }
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(codigo)
        parcel.writeString(mensaje)
        parcel.writeString(folioAfore)
        parcel.writeString(info)
        // The local copy of the mutable property lets the compiler smart-cast it to non-null
        // inside the branch.
        val list = detalles
        if (list != null) {
            parcel.writeInt(1)
            parcel.writeInt(list.size)
            for (item in list) {
                parcel.writeString(item)
            }
        } else {
            parcel.writeInt(0)
        }
    }

    /**
     * 0 says that no file descriptors are written into the parcel.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<GuardarDatosAforeResponse> {
        override fun createFromParcel(parcel: Parcel): GuardarDatosAforeResponse {
            return GuardarDatosAforeResponse(parcel)
        }

        override fun newArray(size: Int): Array<GuardarDatosAforeResponse?> {
            return arrayOfNulls(size)
        }
    }
}
