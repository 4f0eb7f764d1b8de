package mx.com.dradatro.bancadigital.elektra.plp.data.model.response

import com.google.gson.annotations.SerializedName
import android.os.Parcel
import android.os.Parcelable

/**
 * A product from the list response. The Parcelable form lets it be passed between screens.
 */
class Producto(@SerializedName("idLinea") var lineId: Long = 0,
                    @SerializedName("lineaCredito") var creditLine: String? = null,
                    @SerializedName("id") var productId: String = "",
                    @SerializedName("nombre") var productName: String = "",
                    @SerializedName("sku") var sku: String = "",
                    @SerializedName("urlImagenes") var imageUrls: ArrayList<String> = arrayListOf(),
                    @SerializedName("abonosSemanales") var weeklyPayments: ArrayList<AbonosSemanales> = arrayListOf(),
                    @SerializedName("precioRegular") var regularPrice: Double = 0.0,
                    @SerializedName("precioFinal") var finalPrice: Double = 0.0,
                    @SerializedName("precioCredito") var creditPrice: Double = 0.0,
                    @SerializedName("precioFinalCredito") private var finalCreditPrice : Double = 0.0,
                    @SerializedName("descuento") var hasDiscount : Boolean = false,
                    @SerializedName("montoDescuento") var discountAmount: Double = 0.0,
                    @SerializedName("porcentajeDescuento") var discountPercentage : Double = 0.0,
                    @SerializedName("pagoSemanalPrincipal") var mainWeeklyPayment : Long = 0,
                    @SerializedName("plazoPrincipal") var mainTerm : Long = 0
                   ) : Parcelable {

    /**
     * The read order must mirror writeToParcel exactly. Three strings come first, then four
     * doubles, a byte, two doubles, two longs, the image list, the payment list, the line id and
     * the credit line. A null string or list other than the credit line becomes empty rather than null.
     */
    constructor(parcel: Parcel) : this() {
        productId = parcel.readString() ?: ""
        productName = parcel.readString() ?: ""
        sku = parcel.readString() ?: ""
        regularPrice = parcel.readDouble()
        finalPrice = parcel.readDouble()
        creditPrice= parcel.readDouble()
        finalCreditPrice = parcel.readDouble()
        // A Boolean is sent as a single byte, 1 for true and 0 for false. Any nonzero byte reads
        // back as true.
        hasDiscount = parcel.readByte() != 0.toByte()
        discountAmount = parcel.readDouble()
        discountPercentage = parcel.readDouble()
        mainWeeklyPayment = parcel.readLong()
        mainTerm = parcel.readLong()
        imageUrls = parcel.createStringArrayList() ?: arrayListOf()
        // Uses the AbonosSemanales CREATOR, so each element follows that class's own field order.
        weeklyPayments = parcel.createTypedArrayList(AbonosSemanales.CREATOR) ?: arrayListOf()
        lineId = parcel.readLong()
        creditLine = parcel.readString()
    }

    override fun toString(): String =
        "Producto(id=$productId, nombre=$productName, sku=$sku, precioRegular=$regularPrice, precioFinal=$finalPrice, " +
                "descuento=$hasDiscount, = parcel.readDouble() = $discountAmount, porcentajeDescuento=$discountPercentage, " +
                "pagoSemanalPrincipal=$mainWeeklyPayment, plazoPrincipal=$mainTerm, urlImagenes=$imageUrls, abonosSemanales=$weeklyPayments)"


    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(productId)
        parcel.writeString(productName)
        parcel.writeString(sku)
        parcel.writeDouble(regularPrice)
        parcel.writeDouble(finalPrice)
        parcel.writeDouble(creditPrice)
        parcel.writeDouble(finalCreditPrice)
        // Paired with readByte in the parcel constructor.
        parcel.writeByte(if (hasDiscount) 1 else 0)
        parcel.writeDouble(discountAmount)
        parcel.writeDouble(discountPercentage)
        parcel.writeLong(mainWeeklyPayment)
        parcel.writeLong(mainTerm)
        parcel.writeStringList(imageUrls)
        // writeTypedList has to be paired with createTypedArrayList, given the same creator.
        parcel.writeTypedList(weeklyPayments)
        parcel.writeLong(lineId)
        parcel.writeString(creditLine)
    }

    override fun describeContents(): Int {
        return 0
    }

    // The store screens read the product under these names; each is one of the fields above.
    val name: String get() = productName
    val nombre: String get() = productName
    val images: ArrayList<String> get() = imageUrls
    val urlImagenes: ArrayList<String> get() = imageUrls
    /** The store's code of the product, sent with the analytics events. */
    val upc: String get() = sku
    val hasPromotion: Boolean get() = hasDiscount
    /** The price before the discount, and the price paid. */
    val oldPrice: Double get() = regularPrice
    val precioAnterior: Double get() = regularPrice
    val precioBase: Double get() = regularPrice
    val currentPrice: Double get() = finalPrice
    val precioActual: Double get() = finalPrice
    val precio: Double get() = finalPrice
    val precioContado: Double get() = finalPrice
    val precioCredito: Double get() = creditPrice
    /** The discount, as the percentage the promotion label shows. */
    val promotionText: Double get() = discountPercentage
    /** The number of weekly payments of the main plan. */
    val installments: Long get() = mainTerm

    companion object CREATOR : Parcelable.Creator<Producto> {
        override fun createFromParcel(parcel: Parcel): Producto {
            return Producto(parcel)
        }

        override fun newArray(size: Int): Array<Producto?> {
            return arrayOfNulls(size)
        }
    }

}
