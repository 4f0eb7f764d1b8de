/*
 * A response carrying an int named example and an optional ComercioBase, readable by Gson and
 * passable as a Parcelable. Parceling writes the int and then the nested merchant, and the parcel
 * constructor must read them back in that same order. Equality and hashing cover both fields and
 * rely on ComercioBase's own equals and hashCode for the merchant.
 */
package mx.com.dradatro.bancadigital.payments.presentation.supermarketgenericqr.data.model

import com.google.gson.annotations.SerializedName
import ObmeVia.model6.BaseResponse
import android.os.Parcel
import android.os.Parcelable

class GenericQrResponse(@SerializedName(value = "example") val example: Int = 0,
                        @SerializedName(value = "comercioBase") val comercioBase: ComercioBase? = null): BaseResponse(), Parcelable {

    /**
     * readParcelable needs ComercioBase's class loader to find its CREATOR, and a null written by
     * writeParcelable comes back as null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readParcelable(ComercioBase::class.java.classLoader)) {
    }


    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(example)
        parcel.writeParcelable(comercioBase, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is GenericQrResponse) return false

        if (example != other.example) return false
        if (comercioBase != other.comercioBase) return false

        return true
    }

    override fun hashCode(): Int {
        // An Int's hashCode is its own value, so example 3 with no merchant gives 3 times 31 plus
        // 0, which is 93.
        var result = example.hashCode()
        result = 31 * result + (comercioBase?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "GenericQrResponse(example=$example, comercioBase=$comercioBase)"
    }

    companion object CREATOR : Parcelable.Creator<GenericQrResponse> {
        override fun createFromParcel(parcel: Parcel): GenericQrResponse {
            return GenericQrResponse(parcel)
        }

        override fun newArray(size: Int): Array<GenericQrResponse?> {
            return arrayOfNulls(size)
        }
    }
}
