/*
 * Holds the reply for partial withdrawal installments, with Gson filling codigo, mensaje, a nested
 * Resultado, info and a detalles string list. Only mensaje and resultado have getters. When
 * parceled, it writes codigo and mensaje, then a flag and the inline Resultado, then info, then a
 * flag, the size and the detalles entries. The private constructor reads back in that same order.
 * Because Resultado writes its own variable-length installment list inline, info can be read only
 * after the whole Resultado has been consumed. Any change to Resultado's layout therefore moves
 * where info and detalles sit in this parcel.
 */
package mx.com.dradatro.bancadigital.afore.data.model.parcialidades

import ObmeVia.model6.BaseResponse
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import android.os.Parcel
import android.os.Parcelable

data class RetiroParcialidadResponse(
    @field:Expose
    @field:SerializedName("codigo")
    private var codigo: String? = null,
    @field:Expose
    @field:SerializedName("mensaje")
    private var mensaje: String? = null,
    @field:Expose
    @field:SerializedName("resultado")
    private var resultado: Resultado? = null,
    @field:Expose
    @field:SerializedName("info")
    private var info: String? = null,
    @field:Expose
    @field:SerializedName("detalles")
    private var detalles: ArrayList<String>? = null
): BaseResponse(), Parcelable {
    /**
     * The arguments are read left to right in the same sequence as writeToParcel; the third
     * argument consumes a flag and, when it is 1, the whole nested Resultado.
     */
    private constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() != 0) Resultado.CREATOR.createFromParcel(parcel) else null,
        parcel.readString(),
        // A presence flag precedes the list; entries may be null
        if (parcel.readInt() != 0) {
            // Trace: detalles ["e"] is written as 1, 1, "e", so this reads size 1 and one string.
            val size = parcel.readInt()
            val list = ArrayList<String?>(size)
            repeat(size) { list.add(parcel.readString()) }
            list as ArrayList<String>
        } else {
            // Flag 0 restores a null detalles; an empty list was written as 1 and then 0.
            null
        }
    )

    fun getMessage(): String? {
        return mensaje
    }

    fun getResult(): Resultado? {
        return resultado
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(codigo)
        parcel.writeString(mensaje)
        // A null resultado writes only 0, so the reader skips the nested read and goes straight to
        // info.
        val value = resultado
        if (value != null) {
            parcel.writeInt(1)
            value.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
        // info is written after the nested Resultado, which is why its read position depends on
        // Resultado's installment count.
        parcel.writeString(info)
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

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<RetiroParcialidadResponse> {
        override fun createFromParcel(parcel: Parcel): RetiroParcialidadResponse {
            return RetiroParcialidadResponse(parcel)
        }

        override fun newArray(size: Int): Array<RetiroParcialidadResponse?> {
            return arrayOfNulls(size)
        }
    }
}
