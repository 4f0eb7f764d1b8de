/*
 * Holds one title/amount pair and makes it Parcelable by writing and reading the two strings in
 * the same order, title first.
 */
package mx.com.dradatro.bancadigital.afore.data.model

import android.os.Parcel
import android.os.Parcelable

data class ItemParcialidad( val title: String,
                            val amount: String
):Parcelable{
    /**
     * Reads in writeToParcel's order; the !! throws if a null string was stored in the parcel.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeString(amount)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ItemParcialidad> {
        override fun createFromParcel(parcel: Parcel): ItemParcialidad {
            return ItemParcialidad(parcel)
        }

        override fun newArray(size: Int): Array<ItemParcialidad?> {
            return arrayOfNulls(size)
        }
    }
}
