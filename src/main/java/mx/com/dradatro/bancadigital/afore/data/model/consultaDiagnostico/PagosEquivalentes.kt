/*
 * Holds one payment number and amount from the Gson answer, both nullable strings named by
 * @SerializedName, and makes them Parcelable.
 */
package mx.com.dradatro.bancadigital.afore.data.model.consultaDiagnostico

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import android.os.Parcel
import android.os.Parcelable

data class PagosEquivalentes(@SerializedName("numeroPago") @Expose private val numeroPago: String? = null,
                             @SerializedName("monto") @Expose private val monto: String? = null
) : Parcelable {
    /**
     * Reads in the order written, numeroPago then monto; no !! is applied, so a null field comes
     * back as null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString()
    ) {
    }

    /**
     * The order here must stay in step with the Parcel constructor above.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(numeroPago)
        parcel.writeString(monto)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PagosEquivalentes> {
        override fun createFromParcel(parcel: Parcel): PagosEquivalentes {
            return PagosEquivalentes(parcel)
        }

        override fun newArray(size: Int): Array<PagosEquivalentes?> {
            return arrayOfNulls(size)
        }
    }
}
