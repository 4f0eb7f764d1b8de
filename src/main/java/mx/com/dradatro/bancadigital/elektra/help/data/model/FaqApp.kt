/*
 * Holds one FAQ entry that can cross Android Parcels. writeToParcel and the Parcel constructor
 * must read and write fields in the same order, and CREATOR rebuilds entries from that data.
 */
package mx.com.dradatro.bancadigital.elektra.help.data.model

import android.os.Parcel
import android.os.Parcelable

class FaqApp(question: String, awnswer: String, private val order: Int, val priority: Int? = null, val extra: String? = null) : Parcelable {
    val question: String = question
    val answer: String = awnswer

    constructor(parcel: Parcel) : this(
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readInt(),
        parcel.readInt(),
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(question)
        parcel.writeString(answer)
        parcel.writeInt(order)
        // A null priority is written as 0, so after a round trip priority is 0 and not null.
        parcel.writeInt(priority ?: 0)
        parcel.writeString(extra)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<FaqApp> {
        override fun createFromParcel(parcel: Parcel): FaqApp {
            return FaqApp(parcel)
        }

        override fun newArray(size: Int): Array<FaqApp?> {
            return arrayOfNulls(size)
        }
    }
}
