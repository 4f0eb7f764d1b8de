/*
 * Carries term, payment, interest, down-payment and item data both as a Gson model and as an
 * Android Parcelable. The eighteen constructor properties round-trip through writeToParcel and the
 * Parcel constructor, which must read the same values in the same order with matching read and
 * write calls. Those same eighteen properties alone make up equals, hashCode and toString. The
 * five body properties are neither parceled nor compared.
 */
package mx.com.dradatro.bancadigital.payments.presentation.services.data.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class QuotingEKTSelected(

    @SerializedName("idPlazo")
    var term: String? = null,
    @SerializedName("idPeriodicidad")
    var periodicity: Int? = null,
    @SerializedName("pagoPuntual")
    var punctualPayment: String? = null,
    @SerializedName("pagoNormal")
    var normalPayment: String? = null,
    @SerializedName("intereses")
    private var interest: Double = 0.0,
    @SerializedName("catEspecific")
    var specificCat: String? = null,
    @SerializedName("referenciaEnganche")
    var downPaymentReference: String? = null,
    @SerializedName("montoFinanciar")
    var financedAmount: String? = null,
    @SerializedName("porcentajeEnganche")
    private var downPaymentPercent: Int = 0,
    @SerializedName("amountEnganche")
    var downPaymentAmount: Int? = null,
    @SerializedName("isEmptyAccount")
    private var emptyAccount: Boolean = false,
    @SerializedName("isShowEnganche")
    var showDownPayment: Boolean = false,
    @SerializedName("isPaymentEnganche")
    var downPaymentPaid: Boolean = false,
    @SerializedName("itemProductsQuotingEKT")
    var items: List<ItemProductsQuotingEKT>? = null,
    @SerializedName("ultimoAbono")
    var lastPayment: Int? = null,
    @SerializedName("isQrSucursales")
    var qrBranches: Boolean? = null,
    @SerializedName("lineaCredito")
    var creditLine: String? = null,
    @SerializedName("idPromocion")
    private var promotionId: Int? = null,
) : Parcelable {

    /**
     * These body properties lie outside the parcel, so a parcel round trip resets them to these
     * defaults, for example status back to "0" and selected back to false. Two objects that differ
     * only here are still equal.
     */
    var accountId: String? = null
    var selected = false
    var sequence = 0
    var status = "0"
    var note: String = ""

    /**
     * Reads the values in exactly the order writeToParcel writes them. Values written with
     * writeValue come back boxed, so nullable ones are cast with as?, while downPaymentPercent and
     * the three flags, written from non-null fields, are cast with as. A null items list is
     * written by writeTypedList as a -1 length and read back as null by createTypedArrayList.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.readString(),
        parcel.readString(),
        parcel.readDouble(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readValue(Int::class.java.classLoader) as Int,
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.readValue(Boolean::class.java.classLoader) as Boolean,
        parcel.readValue(Boolean::class.java.classLoader) as Boolean,
        parcel.readValue(Boolean::class.java.classLoader) as Boolean,
        parcel.createTypedArrayList(ItemProductsQuotingEKT.CREATOR),
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.readValue(Boolean::class.java.classLoader) as? Boolean,
        parcel.readString(),
        parcel.readValue(Int::class.java.classLoader) as? Int
    )

    /**
     * Nullable fields are written as they are, so unset fields go into the parcel as nulls that
     * the parcel constructor reads back as nulls.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(term)
        parcel.writeValue(periodicity)
        parcel.writeString(punctualPayment)
        parcel.writeString(normalPayment)
        // interest is non-null, so it uses the primitive writeDouble that pairs with readDouble
        // and writes no null marker.
        parcel.writeDouble(interest)
        parcel.writeString(specificCat)
        parcel.writeString(downPaymentReference)
        parcel.writeString(financedAmount)
        // writeValue stores a type tag before the Int so that readValue in the Parcel constructor
        // can rebuild it.
        parcel.writeValue(downPaymentPercent)
        parcel.writeValue(downPaymentAmount)
        parcel.writeValue(emptyAccount)
        parcel.writeValue(showDownPayment)
        parcel.writeValue(downPaymentPaid)
        // Element writing is delegated to ItemProductsQuotingEKT, whose CREATOR the Parcel
        // constructor uses to read the list back.
        parcel.writeTypedList(items)
        parcel.writeValue(lastPayment)
        parcel.writeValue(qrBranches)
        parcel.writeString(creditLine)
        parcel.writeValue(promotionId)
    }

    /**
     * No file descriptors are written, so no content flags are reported.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Compares only the constructor properties, so accountId, selected, sequence, status and note
     * do not affect equality.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is QuotingEKTSelected) return false

        if (term != other.term) return false
        if (periodicity != other.periodicity) return false
        if (punctualPayment != other.punctualPayment) return false
        if (normalPayment != other.normalPayment) return false
        // compareTo rather than == keeps equality consistent with Double.hashCode: NaN equals NaN,
        // and 0.0 differs from -0.0.
        if (interest.compareTo(other.interest) != 0) return false
        if (specificCat != other.specificCat) return false
        if (downPaymentReference != other.downPaymentReference) return false
        if (financedAmount != other.financedAmount) return false
        if (downPaymentPercent != other.downPaymentPercent) return false
        if (downPaymentAmount != other.downPaymentAmount) return false
        if (emptyAccount != other.emptyAccount) return false
        if (showDownPayment != other.showDownPayment) return false
        if (downPaymentPaid != other.downPaymentPaid) return false
        if (items != other.items) return false
        if (lastPayment != other.lastPayment) return false
        if (qrBranches != other.qrBranches) return false
        if (creditLine != other.creditLine) return false
        if (promotionId != other.promotionId) return false

        return true
    }

    override fun hashCode(): Int {
        // Nullable properties hash to 0 when null through Kotlin's nullable hashCode. For example,
        // term null and periodicity 3 give 31 * 0 + 3 = 3 after two steps.
        var result = term.hashCode()
        result = 31 * result + periodicity.hashCode()
        result = 31 * result + punctualPayment.hashCode()
        result = 31 * result + normalPayment.hashCode()
        result = 31 * result + interest.hashCode()
        result = 31 * result + specificCat.hashCode()
        result = 31 * result + downPaymentReference.hashCode()
        result = 31 * result + financedAmount.hashCode()
        result = 31 * result + downPaymentPercent.hashCode()
        result = 31 * result + downPaymentAmount.hashCode()
        // Booleans add 1 for true and 0 for false.
        result = 31 * result + (if (emptyAccount) 1 else 0)
        result = 31 * result + (if (showDownPayment) 1 else 0)
        result = 31 * result + (if (downPaymentPaid) 1 else 0)
        // A list hash depends on its elements in order, matching the list equality used in equals.
        result = 31 * result + items.hashCode()
        result = 31 * result + lastPayment.hashCode()
        result = 31 * result + qrBranches.hashCode()
        result = 31 * result + creditLine.hashCode()
        result = 31 * result + promotionId.hashCode()
        return result
    }

    override fun toString(): String {
        // Labels use the JSON key names rather than the property names.
        return "QuotingEKTSelected(" +
                "idPlazo=$term, " +
                "idPeriodicidad=$periodicity, " +
                "pagoPuntual=$punctualPayment, " +
                "pagoNormal=$normalPayment, " +
                "intereses=$interest, " +
                "catEspecific=$specificCat, " +
                "referenciaEnganche=$downPaymentReference, " +
                "montoFinanciar=$financedAmount, " +
                "porcentajeEnganche=$downPaymentPercent, " +
                "amountEnganche=$downPaymentAmount, " +
                "isEmptyAccount=$emptyAccount, " +
                "isShowEnganche=$showDownPayment, " +
                "isPaymentEnganche=$downPaymentPaid, " +
                "itemProductsQuotingEKT=$items, " +
                "ultimoAbono=$lastPayment, " +
                "isQrSucursales=$qrBranches, " +
                "lineaCredito=$creditLine, " +
                "idPromocion=$promotionId)"
    }

    /**
     * Naming the companion CREATOR exposes it as the static CREATOR field through which Android
     * rebuilds the object from a parcel.
     */
    companion object CREATOR : Parcelable.Creator<QuotingEKTSelected> {
        override fun createFromParcel(parcel: Parcel): QuotingEKTSelected {
            return QuotingEKTSelected(parcel)
        }

        /**
         * Supplies an array of the requested size with every slot null.
         */
        override fun newArray(size: Int): Array<QuotingEKTSelected?> {
            return arrayOfNulls(size)
        }
    }
}
