/*
 * Holds a reply with the same shape as the save response, except that its string list comes from
 * the resultado key. Gson fills it from JSON, and the Parcelable methods copy it between Android
 * components. writeToParcel writes codigo, mensaje, folioAfore and info, then an int flag, then
 * the list size and each entry. The private constructor reads the parcel back in exactly that
 * order, so the two must change together.
 */
package mx.com.dradatro.bancadigital.afore.data.model.infoPush

import ObmeVia.model6.BaseResponse
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import android.os.Parcel
import android.os.Parcelable

data class InfoPushAforeResponse(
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
    @field:SerializedName("resultado")
    private var resultado: ArrayList<String>? = null
): BaseResponse(), Parcelable {
    /**
     * The reads follow the write order slot by slot; a mismatch shifts every value after it.
     */
    private constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        // A presence flag precedes the list; entries may be null
        if (parcel.readInt() != 0) {
            // Trace: resultado ["x"] is written as 1, 1, "x", so this reads size 1 and one string.
            val size = parcel.readInt()
            val list = ArrayList<String?>(size)
            repeat(size) { list.add(parcel.readString()) }
            list as ArrayList<String>
        } else {
            // Flag 0 restores a null resultado, while an empty list comes back as an empty
            // ArrayList because it was written as 1 and then 0.
            null
        }
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(codigo)
        parcel.writeString(mensaje)
        parcel.writeString(folioAfore)
        parcel.writeString(info)
        // The local copy lets the mutable property smart-cast to non-null.
        val list = resultado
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
     * 0 because the parcel carries no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<InfoPushAforeResponse> {
        override fun createFromParcel(parcel: Parcel): InfoPushAforeResponse {
            return InfoPushAforeResponse(parcel)
        }

        override fun newArray(size: Int): Array<InfoPushAforeResponse?> {
            return arrayOfNulls(size)
        }
    }
}
