/*
 * Holds the values for paying a travel credit (code, CAT, term, weekly payment, amount,
 * description, legal text and destination) and lets Android pass them between components as a
 * Parcelable. writeToParcel and the Parcel constructor must walk the fields in the same order, and
 * CREATOR calls that constructor to rebuild an instance. amount, description and infoLegal are var
 * and can change after construction.
 */
package mx.com.dradatro.bancadigital.credittravel.data

import android.os.Parcel
import android.os.Parcelable

data class TravelDataToPay(
    val dappCode: String? = null,
    val catCreditTravel: Double? = null,
    val plazo: Int? = 0,
    val pagoSemanal: Double? = null,
    var amount: Double? = null,
    var description: String? = null,
    var infoLegal: String? = null,
    val destino: String? = null
) : Parcelable {

    // Nullable numbers are preceded by a flag: 1 when a value follows, 0 for null.
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        if (parcel.readInt() != 0) {
            parcel.readDouble()
        } else {
            null
        },
        if (parcel.readInt() != 0) {
            parcel.readInt()
        } else {
            null
        },
        if (parcel.readInt() != 0) {
            parcel.readDouble()
        } else {
            null
        },
        if (parcel.readInt() != 0) {
            parcel.readDouble()
        } else {
            null
        },
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    )

    /**
     * The order is dappCode, then a flag and a value for catCreditTravel, plazo, pagoSemanal and
     * amount, then the three strings; for example, plazo 12 with a null CAT writes dappCode, 0, 1,
     * 12.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(dappCode)
        if (catCreditTravel != null) {
            parcel.writeInt(1)
            parcel.writeDouble(catCreditTravel)
        } else {
            parcel.writeInt(0)
        }
        if (plazo != null) {
            parcel.writeInt(1)
            parcel.writeInt(plazo)
        } else {
            parcel.writeInt(0)
        }
        if (pagoSemanal != null) {
            parcel.writeInt(1)
            parcel.writeDouble(pagoSemanal)
        } else {
            parcel.writeInt(0)
        }
        if (amount != null) {
            parcel.writeInt(1)
            // amount is a var, so Kotlin cannot smart-cast it after the null check and needs the
            // !! here.
            parcel.writeDouble(amount!!)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeString(description)
        parcel.writeString(infoLegal)
        parcel.writeString(destino)
    }

    /**
     * No file descriptors are written, so the content mask is 0.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android looks up this companion, named CREATOR, to rebuild single instances and arrays.
     */
    companion object CREATOR : Parcelable.Creator<TravelDataToPay> {
        override fun createFromParcel(parcel: Parcel): TravelDataToPay {
            return TravelDataToPay(parcel)
        }

        override fun newArray(size: Int): Array<TravelDataToPay?> {
            return arrayOfNulls(size)
        }
    }
}
