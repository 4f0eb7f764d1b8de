/*
 * Describes one selectable option with its texts, an optional list of ItemParcialidad entries and
 * display data, and makes it Parcelable. writeToParcel and the Parcel constructor must keep the
 * same field order: three strings, the list block, the visibility flag, the index and the type.
 */
package mx.com.dradatro.bancadigital.afore.data.model

import android.os.Parcel
import android.os.Parcelable

data class OptionsLiberate(val titulo: String,
                           val subtitulo: String,
                           val cantidad: String,
                           val parcialidades: ArrayList<ItemParcialidad>?,
                           val isRecyclerVisible: Boolean,
                           val indice: Int,
                           val tipo: String
) : Parcelable {
    /** The amount that can be withdrawn with this option ("cantidad"). */
    val amount: String
        get() = cantidad

    /** The option's position in the list ("indice"). */
    val index: Int
        get() = indice

    /**
     * Each read consumes the parcel in writeToParcel's order, so reordering either side shifts
     * every later field.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.let {
            // presence flag, then element count and the items
            if (it.readInt() != 0) {
                // The count comes from the size written by writeToParcel; for two items the parcel
                // holds 1, 2, then two strings per item.
                var count = it.readInt()
                val list = ArrayList<ItemParcialidad>(count)
                while (count != 0) {
                    list.add(ItemParcialidad.CREATOR.createFromParcel(it))
                    count--
                }
                list
            } else null
        },
        parcel.readInt() != 0,
        parcel.readInt(),
        parcel.readString()!!
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(titulo)
        parcel.writeString(subtitulo)
        parcel.writeString(cantidad)
        // A leading 1 or 0 marks whether a list follows, which keeps null and an empty list
        // distinct.
        if (parcialidades != null){
            parcel.writeInt(1 )
            parcel.writeInt( parcialidades.size)

            parcialidades.forEach { it.writeToParcel(parcel , 0) }
        }else{
            parcel.writeInt(0)
        }
        // Stored as an int because the read side tests it with != 0.
        parcel.writeInt(if (isRecyclerVisible) 1 else  0)
        parcel.writeInt(indice)
        parcel.writeString(tipo)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<OptionsLiberate> {
        override fun createFromParcel(parcel: Parcel): OptionsLiberate {
            return OptionsLiberate(parcel)
        }

        override fun newArray(size: Int): Array<OptionsLiberate?> {
            return arrayOfNulls(size)
        }
    }
}
