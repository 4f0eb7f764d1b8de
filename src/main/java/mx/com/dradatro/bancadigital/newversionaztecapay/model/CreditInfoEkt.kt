/*
 * Holds credit data mapped by Gson from the JSON keys in the annotations and passed between
 * screens as a Parcelable. The secondary constructor reads the five constructor fields in the same
 * order that writeToParcel writes them. equals and hashCode compare those same five fields.
 */
package mx.com.dradatro.bancadigital.newversionaztecapay.model

import com.google.gson.annotations.SerializedName

import android.os.Parcel
import android.os.Parcelable

import mx.com.dradatro.bancadigital.payments.presentation.services.data.model.ItemQuotingEKT

class CreditInfoEkt(
    @SerializedName("precioCredito")
    var price: Int = 0,
    @SerializedName("lineaCredito")
    var creditLine: String? = null,
    @SerializedName("idPeriodicidad")
    var periodicityId: Int = 0,
    @SerializedName("cotizacionInicial")
    var initialQuotation: List<ItemQuotingEKT>? = null,
    @SerializedName("credito")
    var credit: Boolean = false
) : Parcelable {
    /**
     * Not in the constructor, the parcel, equals or hashCode, so it comes back null after
     * parceling.
     */
    var quotations: List<ItemQuotingEKT>? = null

    /** Whether the order is on credit ("credito"), as the payment screens read it. */
    val isCredit: Boolean get() = credit

    /**
     * Reads must follow writeToParcel's order exactly, or each value lands in the wrong field.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readString(),
        parcel.readInt(),
        parcel.createTypedArrayList(ItemQuotingEKT),
        parcel.readByte() != 0.toByte()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(price)
        parcel.writeString(creditLine)
        parcel.writeInt(periodicityId)
        parcel.writeTypedList(initialQuotation)
        // The boolean travels as one byte, 1 or 0, and is read back as nonzero means true.
        parcel.writeByte(if (credit) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android looks up a Parcelable's creator through the static field named CREATOR, which is why
     * the companion has that name.
     */
    companion object CREATOR : Parcelable.Creator<CreditInfoEkt> {
        override fun createFromParcel(parcel: Parcel): CreditInfoEkt {
            return CreditInfoEkt(parcel)
        }

        override fun newArray(size: Int): Array<CreditInfoEkt?> {
            return arrayOfNulls(size)
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CreditInfoEkt) return false

        return (price == other.price && creditLine == other.creditLine &&
                periodicityId == other.periodicityId && initialQuotation == other.initialQuotation &&
                credit == other.credit)
    }

    /**
     * Combines the same fields as equals with a factor of 31, using 0 for null values, so equal
     * objects hash alike.
     */
    override fun hashCode(): Int {
        var result = price.hashCode()
        result = 31 * result + (creditLine?.hashCode() ?: 0)
        result = 31 * result + periodicityId.hashCode()
        result = 31 * result + (initialQuotation?.hashCode() ?: 0)
        result = 31 * result + (if (credit) 1 else 0)
        return result
    }

    /**
     * Labels use the JSON key names, except the quotation list, which is printed as
     * itemQuotingInitial.
     */
    override fun toString(): String = "CreditInfoEkt(precioCredito=$price, " +
            "lineaCredito=$creditLine, idPeriodicidad=$periodicityId, " +
            "itemQuotingInitial=$initialQuotation, credito=$credit)"
}
