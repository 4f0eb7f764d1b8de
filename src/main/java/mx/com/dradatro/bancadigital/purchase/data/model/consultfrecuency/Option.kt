/*
 * Maps one option of a frequency, with JSON "valor" as id and "descripcion" as description. It
 * writes the option to a Parcel as a 1/0 presence int, the id when present, then the description
 * string. Frequency writes these inline within its option list, so this order is part of that
 * stream.
 */
package mx.com.dradatro.bancadigital.purchase.data.model.consultfrecuency

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import android.os.Parcel
import android.os.Parcelable

data class Option(
    @Expose
    @SerializedName("valor")
    val id: Int? = null,
    @SerializedName("descripcion")
    val description: String? = ""
): Parcelable {
    constructor(parcel: Parcel) : this(
        (parcel.readInt() != 0).let { if(it) parcel.readInt() else null },
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        id?.let {
            parcel.writeInt(1)
            parcel.writeInt(it)
        } ?: kotlin.run {
            parcel.writeInt(0)
        }
        parcel.writeString(description)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Option> {
        override fun createFromParcel(parcel: Parcel): Option {
            return Option(parcel)
        }

        override fun newArray(size: Int): Array<Option?> {
            return arrayOfNulls(size)
        }
    }
}
