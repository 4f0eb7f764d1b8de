package mx.com.dradatro.bancadigital.elektra.plp.data.model.response

import com.google.gson.annotations.SerializedName
import android.os.Parcel
import android.os.Parcelable

/**
 * A weekly payment plan for a product, read from JSON by the serialized names and passed between
 * screens as a Parcelable.
 */
class AbonosSemanales(@SerializedName("plazo") var term: Long = 0,
                           @SerializedName("montoAbono") var installmentAmount : Long = 0,
                           @SerializedName("montoDescuentoAbono") var installmentDiscount: Double = 0.0,
                           @SerializedName("montoUltimoAbono")                           var lastInstallmentAmount: Double = 0.0,
                           @SerializedName("montoAbonoDigital") private var digitalInstallmentAmount: Double = 0.0,
                           @SerializedName("montoFinalCredito") var finalCreditAmount : Double = 0.0,
                           @SerializedName("idPromocion") var promotionId : Int = 0,
                           @SerializedName("precio") var price : Double = 0.0,
                           @SerializedName("montoDescuentoElektra") private var elektraDiscount : Double = 0.0,
                           @SerializedName("montoDescuentoBanco") private var bankDiscount : Double = 0.0
) : Parcelable {

    /**
     * Reads the fields in exactly the order writeToParcel writes them. The types must match too,
     * for example Long for term and Int for promotionId. Any change to the order must be made in
     * both places, or values land in the wrong fields.
     */
    // The purchase screens read these fields by their service names (plazo, montoAbono,
    // montoDescuentoAbono); each is the same value as the field above.
    val plazo: Long get() = term

    val abono: Long get() = installmentAmount

    val abonoConDescuento: Double get() = installmentDiscount

    /** The amount the plan finances: its price (the store's plans take no down payment). */
    val montoFinanciado: Double get() = price

    /** What the plan pays in all over its term ([finalCreditAmount]). */
    val totalPagar: Double get() = finalCreditAmount

    constructor(parcel: Parcel) : this() {
        term = parcel.readLong()
        installmentAmount = parcel.readLong()
        installmentDiscount = parcel.readDouble()
        lastInstallmentAmount = parcel.readDouble()
        digitalInstallmentAmount = parcel.readDouble()
        finalCreditAmount= parcel.readDouble()
        promotionId= parcel.readInt()
        price= parcel.readDouble()
        elektraDiscount = parcel.readDouble()
        bankDiscount= parcel.readDouble()
    }

    /**
     * Lists only some of the amounts and leaves out the private discounts and the price.
     */
    override fun toString(): String =
        "AbonosSemanales(plazo=$term, montoAbono=$installmentAmount, montoDescuentoAbono=$installmentDiscount, ultimoAbono = $lastInstallmentAmount, montoFinalCredito = $finalCreditAmount )"

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(term)
        parcel.writeLong(installmentAmount)
        parcel.writeDouble(installmentDiscount)
        parcel.writeDouble(lastInstallmentAmount)
        parcel.writeDouble(digitalInstallmentAmount)
        parcel.writeDouble(finalCreditAmount)
        parcel.writeInt(promotionId)
        parcel.writeDouble(price)
        parcel.writeDouble(elektraDiscount)
        parcel.writeDouble(bankDiscount)
    }

    /**
     * Zero means the parcel holds no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Named CREATOR because Android looks up a static field of that name to rebuild parcels.
     */
    companion object CREATOR : Parcelable.Creator<AbonosSemanales> {
        override fun createFromParcel(parcel: Parcel): AbonosSemanales {
            return AbonosSemanales(parcel)
        }

        override fun newArray(size: Int): Array<AbonosSemanales?> {
            return arrayOfNulls(size)
        }
    }
}
