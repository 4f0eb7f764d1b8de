/*
 * Holds one frequency entry from a Gson-mapped response (its id, value, concept and list of
 * options) and copies it through an Android Parcel. The parcel constructor and writeToParcel must
 * handle the fields in the same order: id, value, concept string, then option list, with each
 * nullable number behind a 1/0 presence int.
 */
package mx.com.dradatro.bancadigital.purchase.data.model.consultfrecuency

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import android.os.Parcel
import android.os.Parcelable

data class Frequency (
    @Expose
    @SerializedName("idFrecuencia")
    val idFrecuencia: Int? = null,
    @Expose
    @SerializedName("valor")
    private val valor: Int? = null,
    @Expose
    @SerializedName("concepto")
    val concepto: String? = null,
    @Expose
    @SerializedName("opcion")
    val opcion: List<Option>? = null
): Parcelable {
    /**
     * An empty option list reads back as an empty list, not null: the writer puts 1 and a count of
     * 0, so repeat runs zero times.
     */
    constructor(parcel: Parcel) : this(
        (parcel.readInt() != 0).let { if(it) parcel.readInt() else null },
        (parcel.readInt() != 0).let { if(it) parcel.readInt() else null },
        parcel.readString(),
        (parcel.readInt() != 0).let {
            return@let if (it) {
                val valor = mutableListOf<Option>()
                repeat(parcel.readInt()) {
                    valor.add(Option.createFromParcel(parcel))
                }
                valor
            } else {
                null
            }
        }
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // For idFrecuencia = 3 and valor = null the stream gets 1, 3, then 0.
        idFrecuencia?.let {  param1 ->
            parcel.writeInt(1)
            parcel.writeInt(param1)
        } ?: kotlin.run {
            parcel.writeInt(0)
        }
        valor?.let {  param1 ->
            parcel.writeInt(1)
            parcel.writeInt(param1)
        } ?: kotlin.run {
            parcel.writeInt(0)
        }
        parcel.writeString(concepto)
        // Options carry no per-item flag because the element type is non-null; each is written
        // inline and read back by Option.createFromParcel.
        opcion?.let {  param1 ->
            parcel.writeInt(1)
            parcel.writeInt(param1.size)
            param1.forEach {
                it.writeToParcel(parcel, 0)
            }
        } ?: kotlin.run {
            parcel.writeInt(0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Frequency> {
        override fun createFromParcel(parcel: Parcel): Frequency {
            return Frequency(parcel)
        }

        override fun newArray(size: Int): Array<Frequency?> {
            return arrayOfNulls(size)
        }
    }
}
