/*
 * Wraps the list of frequencies from a response and sends it through a Parcel. The list is written
 * as a 1/0 presence int and a count. Each entry then gets its own 1/0 flag followed by that
 * Frequency's fields, and the constructor reads them back in the same order. The frequencies
 * property returns the same list as frecuencia.
 */
package mx.com.dradatro.bancadigital.purchase.data.model.consultfrecuency

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import ObmeVia.model6.BaseResponse
import android.os.Parcel
import android.os.Parcelable

data class ResponseFrequency(
    @Expose
    @SerializedName("frecuencia")
    val frecuencia: List<Frequency?>? = null
): BaseResponse(), Parcelable {
    /** The frequencies under the name the purchase summary reads. */
    val frequencies: List<Frequency?>? get() = frecuencia

    constructor(parcel: Parcel) : this(
        (parcel.readInt() != 0).let {
            return@let if (it) {
                val valor = mutableListOf<Frequency?>()
                repeat(parcel.readInt()) {
                    // For example, [f, null] is written as 1, 2, 1, the fields of f, 0, and reads
                    // back as a two-item list whose second entry is null; a null list is a single
                    // 0.
                    valor.add((parcel.readInt() != 0 ).let {
                        return@let if (it) Frequency.createFromParcel(parcel) else null
                    })
                }
                valor
            } else {
                null
            }
        }
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        frecuencia?.let { param1 ->
            parcel.writeInt(1)
            parcel.writeInt(param1.size)
            param1.forEach {
                it?.let { child ->
                    parcel.writeInt(1)
                    child.writeToParcel(parcel, 0)
                } ?: kotlin.run {
                    parcel.writeInt(0)
                }
            }
        } ?: kotlin.run {
            parcel.writeInt(0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ResponseFrequency> {
        override fun createFromParcel(parcel: Parcel): ResponseFrequency {
            return ResponseFrequency(parcel)
        }

        override fun newArray(size: Int): Array<ResponseFrequency?> {
            return arrayOfNulls(size)
        }
    }
}
