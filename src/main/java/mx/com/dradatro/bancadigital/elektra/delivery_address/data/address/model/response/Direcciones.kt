/*
 * Pairs a delivery address with the full name of the person who receives it and the client id, as
 * one entry of the address list that Gson fills from the response. Its Parcel form carries only
 * the name and then the client id, written and read in that same order.
 */
package mx.com.dradatro.bancadigital.elektra.delivery_address.data.address.model.response

import com.google.gson.annotations.SerializedName
import android.os.Parcel
import android.os.Parcelable

class Direcciones() : Parcelable {
    @SerializedName("direccion")
    var direccion: Direccion? = null

    @SerializedName("nombreCompletoReceptor")
    var nombreCompletoReceptor: String? = null

    @SerializedName("idCliente")
    var idCliente: String? = null

    /** [nombreCompletoReceptor], as the purchase summary reads it. */
    val nombreRecibe: String? get() = nombreCompletoReceptor

    constructor(parcel: Parcel) : this() {
        nombreCompletoReceptor = parcel.readString()
        idCliente = parcel.readString()
    }


    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(nombreCompletoReceptor)
        dest.writeString(idCliente)
    }

    /**
     * No file descriptors are written, so the content mask is 0.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Direcciones> {
        override fun createFromParcel(parcel: Parcel): Direcciones {
            return Direcciones(parcel)
        }

        override fun newArray(size: Int): Array<Direcciones?> {
            return arrayOfNulls(size)
        }
    }
}
