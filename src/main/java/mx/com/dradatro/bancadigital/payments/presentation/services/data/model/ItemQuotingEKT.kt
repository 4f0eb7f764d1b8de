package mx.com.dradatro.bancadigital.payments.presentation.services.data.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * One plan of a credit quote: its term code, the punctual and normal payment, the products it
 * covers, the last installment and the down payment. The wire names are those of the quote plans
 * in the credit reply. position and type are screen state (the card's place in the list and its
 * layout) and are not sent.
 */
class ItemQuotingEKT(
    @SerializedName("idPlazo")
    var planCode: String? = null,
    @Transient
    var position: Int = 0,
    @SerializedName("pagoPuntual")
    var punctualPaymentAmount: Double? = null,
    @SerializedName("pagoNormal")
    var normalPaymentAmount: Double? = null,
    @SerializedName("productos")
    var products: MutableList<ItemProductsQuotingEKT>? = null,
    @SerializedName("ultimoAbono")
    var lastInstallment: Int? = null,
    @SerializedName("montoEnganche")
    var downPaymentAmount: Int? = null,
    @Transient
    var type: Int = 0
) : Parcelable {

    /**
     * Reads the fields in the order writeToParcel writes them; each nullable number is preceded by
     * a presence flag.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readInt(),
        if (parcel.readByte() != 0.toByte()) parcel.readDouble() else null,
        if (parcel.readByte() != 0.toByte()) parcel.readDouble() else null,
        parcel.createTypedArrayList(ItemProductsQuotingEKT.CREATOR),
        if (parcel.readByte() != 0.toByte()) parcel.readInt() else null,
        if (parcel.readByte() != 0.toByte()) parcel.readInt() else null,
        parcel.readInt()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(planCode)
        parcel.writeInt(position)
        writeOptionalDouble(parcel, punctualPaymentAmount)
        writeOptionalDouble(parcel, normalPaymentAmount)
        parcel.writeTypedList(products)
        writeOptionalInt(parcel, lastInstallment)
        writeOptionalInt(parcel, downPaymentAmount)
        parcel.writeInt(type)
    }

    private fun writeOptionalDouble(parcel: Parcel, value: Double?) {
        parcel.writeByte(if (value == null) 0 else 1)
        if (value != null) parcel.writeDouble(value)
    }

    private fun writeOptionalInt(parcel: Parcel, value: Int?) {
        parcel.writeByte(if (value == null) 0 else 1)
        if (value != null) parcel.writeInt(value)
    }

    /** The term code, the punctual and the normal payment under the names the quote screens read. */
    var planId: String?
        get() = planCode
        set(value) { planCode = value }
    var punctualPayment: Double?
        get() = punctualPaymentAmount
        set(value) { punctualPaymentAmount = value }
    var normalPayment: Double?
        get() = normalPaymentAmount
        set(value) { normalPaymentAmount = value }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<ItemQuotingEKT> {
        override fun createFromParcel(parcel: Parcel): ItemQuotingEKT = ItemQuotingEKT(parcel)

        override fun newArray(size: Int): Array<ItemQuotingEKT?> = arrayOfNulls(size)
    }
}
