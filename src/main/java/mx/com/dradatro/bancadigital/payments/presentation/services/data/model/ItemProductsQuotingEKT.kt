package mx.com.dradatro.bancadigital.payments.presentation.services.data.model

import android.os.Parcel
import android.os.Parcelable

/**
 * One product line of a quote. The app reads only its digital installment: the lines travel from
 * the quoting reply ("productos") to the payment request, so each line keeps the reply's keys and
 * values exactly as they came and is sent back the same way.
 */
class ItemProductsQuotingEKT() : LinkedHashMap<String, Any?>(), Parcelable {

    /** The line's installment when paid digitally, as the reply gives it (a number reads as Double). */
    val digitalInstallment: Any?
        get() = this["abonoDigital"]

    constructor(parcel: Parcel) : this() {
        parcel.readMap(this, ItemProductsQuotingEKT::class.java.classLoader)
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeMap(this)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ItemProductsQuotingEKT> {
            override fun createFromParcel(parcel: Parcel): ItemProductsQuotingEKT = ItemProductsQuotingEKT(parcel)

            override fun newArray(size: Int): Array<ItemProductsQuotingEKT?> = arrayOfNulls(size)
        }
    }
}
