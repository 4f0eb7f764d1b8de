/*
 * Data class for an order with an issuer id, a reference, a date, an amount and a display date
 * string, all with defaults, parceled by hand. Only the first four properties are written and
 * read, so a rebuilt object takes dateString's default "27 MAYO". The data-class equals and
 * hashCode still compare all five.
 */
package mx.com.dradatro.bancadigital.payments.presentation.services.data.model

import android.os.Parcel
import android.os.Parcelable

data class ServiceOrderClass(val idEmisor: Int = 118,
                             val referenceorder: String = "103226909",
                             val date: String = "2017-05-27",
                             val amount: Double = 10362.56,
                             var dateString: String = "27 MAYO") : Parcelable{

    /**
     * readString()!! relies on writeToParcel having written non-null strings, which the non-null
     * properties guarantee.
     */
    constructor(source: Parcel) : this(
            source.readInt(),
            source.readString()!!,
            source.readString()!!,
            source.readDouble()
    )

    override fun toString(): String {
        return "ServiceOrderClass(idEmisor=$idEmisor, referenceorder='$referenceorder', date='$date', amount=$amount)"
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeInt(idEmisor)
        writeString(referenceorder)
        writeString(date)
        writeDouble(amount)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ServiceOrderClass> = object : Parcelable.Creator<ServiceOrderClass> {
            override fun createFromParcel(source: Parcel): ServiceOrderClass = ServiceOrderClass(source)
            override fun newArray(size: Int): Array<ServiceOrderClass?> = arrayOfNulls(size)
        }
    }
}
