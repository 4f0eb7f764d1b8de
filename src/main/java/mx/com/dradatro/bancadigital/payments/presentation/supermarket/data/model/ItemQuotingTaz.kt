/*
 * Describes one quote option, with Gson reading each field from the key in its SerializedName
 * annotation, and lets the option travel in a Parcel. A Parcel keeps no field names, so the
 * constructor must read in exactly the order writeToParcel writes: four ints, a float, an int, a
 * double, then a string.
 */
package mx.com.dradatro.bancadigital.payments.presentation.supermarket.data.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * As a data class, two quotes with equal values in all eight properties are equal and share a hash
 * code.
 */
data class ItemQuotingTaz(
    @SerializedName("idPlazo")
    @Expose
    var idPlazo: Int = 0,
    @SerializedName("pagoPuntual")
    @Expose
    var pagoPuntual: Int = 0,
    @SerializedName("pagoNormal")
    @Expose
    var pagoNormal: Int = 0,
    @SerializedName("ultimoAbono")
    @Expose
    var ultimoAbono: Int = 0,
    @SerializedName("sobreprecio")
    @Expose
    var sobreprecio: Float = 0.0f,
    @SerializedName("abonoDigital")
    @Expose
    var abonoDigital: Int = 0,
    @SerializedName("idTasa")
    @Expose
    var idTasa: Double = 0.0,
    @SerializedName("mensajeAutorizacion")
    @Expose
    var mensajeAutorizacion: String = ""
) : Parcelable{

    /**
     * PARCELABLE
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readFloat(),
        parcel.readInt(),
        parcel.readDouble(),
        parcel.readString().toString()
    ) {
    }

    /**
     * Adding, removing or reordering a write here needs the same change in the Parcel constructor,
     * or every later value is read from the wrong position.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(idPlazo)
        parcel.writeInt(pagoPuntual)
        parcel.writeInt(pagoNormal)
        parcel.writeInt(ultimoAbono)
        parcel.writeFloat(sobreprecio)
        parcel.writeInt(abonoDigital)
        parcel.writeDouble(idTasa)
        parcel.writeString(mensajeAutorizacion)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Named CREATOR so Android can find it when unparceling; CommerceValidateTazResponse also
     * passes it to createTypedArrayList to rebuild its quote list.
     */
    companion object CREATOR : Parcelable.Creator<ItemQuotingTaz> {
        override fun createFromParcel(parcel: Parcel): ItemQuotingTaz {
            return ItemQuotingTaz(parcel)
        }

        override fun newArray(size: Int): Array<ItemQuotingTaz?> {
            return arrayOfNulls(size)
        }
    }

}
