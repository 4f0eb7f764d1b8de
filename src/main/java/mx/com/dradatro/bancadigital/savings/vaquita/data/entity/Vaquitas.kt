/*
 * Describes one piggy-bank entry: an id, a registration date, type text and a nested
 * VaquitasDetail from JSON, plus a typeList row kind, and makes it Parcelable. The Int? id and the
 * detail are each preceded by presence flags, the Strings are written directly, and typeList goes
 * last as a plain int. createFromParcel passes its reads as constructor arguments in declaration
 * order, so the write order must follow the constructor's order.
 */
package mx.com.dradatro.bancadigital.savings.vaquita.data.entity

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class Vaquitas(
        @Expose
        @SerializedName("idVaquita")
        val idVaquita: Int? = null,
        @Expose
        @SerializedName("fechaRegistro")
        val fechaRegistro: String? = null,
        @Expose
        @SerializedName("tipoVaquita")
        val tipoVaquita: String? = null,
        @Expose
        @SerializedName("detalle")
        val detalle: VaquitasDetail? = null,
        // Not serialized; list item type, defaults to 1
        val typeList: Int = 1
):Parcelable{
    /** The registration date ("fechaRegistro"); header rows carry their title here. */
    val registrationDate: String?
        get() = fechaRegistro

    /** The piggy bank's details ("detalle"). */
    val detail: VaquitasDetail?
        get() = detalle

    /** The row type the list shows this element with. */
    val type: Int
        get() = typeList


    override fun writeToParcel(parcel: Parcel, flags: Int) {
        val id = idVaquita
        if (id != null) {
            parcel.writeInt(1)
            parcel.writeInt(id)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeString(fechaRegistro)
        parcel.writeString(tipoVaquita)
        val detail = detalle
        if (detail != null) {
            parcel.writeInt(1)
            detail.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
        // typeList is non-null, so it needs no flag. Because it is parcelled, a value other than
        // the default 1 survives a round trip.
        parcel.writeInt(typeList)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Vaquitas> {
            override fun createFromParcel(parcel: Parcel): Vaquitas {
                // Reads follow the write order exactly: flag and id, two Strings, flag and detail,
                // then typeList.
                return Vaquitas(
                        if (parcel.readInt() != 0) parcel.readInt() else null,
                        parcel.readString(),
                        parcel.readString(),
                        if (parcel.readInt() != 0) VaquitasDetail.CREATOR.createFromParcel(parcel) else null,
                        parcel.readInt()
                )
            }

            override fun newArray(size: Int): Array<Vaquitas?> {
                return arrayOfNulls(size)
            }
        }
    }



}
