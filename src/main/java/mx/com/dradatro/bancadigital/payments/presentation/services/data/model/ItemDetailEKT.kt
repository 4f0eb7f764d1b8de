/*
 * Defines a line item of a payment order that Gson fills from JSON and Android passes between
 * components as a Parcelable. Each JSON key is mapped onto a private nullable property through
 * `@SerializedName`. Outside code reads only quantity, description, total price and credit price
 * through the getters. `writeToParcel` and the `Parcel` constructor are a matched pair. They must
 * read and write the same 21 fields in the same order, or values land in the wrong properties.
 */
package mx.com.dradatro.bancadigital.payments.presentation.services.data.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * Every property is nullable and defaults to null, so a JSON object missing any key still
 * deserializes. Being a data class, equality, `hashCode` and `copy` cover all 21 fields, not just
 * the exposed ones.
 */
data class ItemDetailEKT(
    @SerializedName("sku") private var sku: String? = null,
    @SerializedName("descripcion") private var description: String? = null,
    @SerializedName("cantidad") private var quantity: Int? = null,
    @SerializedName("valorunitario") private var unitPrice: Double? = null,
    @SerializedName("enganche") private var downPayment: Double? = null,
    @SerializedName("descuento") private var discount: Double? = null,
    @SerializedName("marketPlaceId") private var marketPlaceId: Int? = null,
    @SerializedName("sellerId") private var sellerId: Int? = null,
    @SerializedName("montoVentaMP") private var marketPlaceSaleAmount: Float? = null,
    @SerializedName("montoComision") private var commissionAmount: Float? = null,
    @SerializedName("penalizacionId") private var penaltyId: Int? = null,
    @SerializedName("montoPenalizacion") private var penaltyAmount: Float? = null,
    @SerializedName("comVendedorMKPlace") private var sellerMarketPlaceCommission: Float? = null,
    @SerializedName("comCobrarMKPlace") private var marketPlaceChargeCommission: Float? = null,
    @SerializedName("idOrigenEnvio") private var shippingOriginId: Int? = null,
    @SerializedName("idfamilia") private var familyId: Int? = null,
    @SerializedName("totalProducto") private var totalProduct: Double? = null,
    @SerializedName("precioCredito") private var creditPrice: Int? = null,
    @SerializedName("idlinea") private var lineId: Int? = null,
    @SerializedName("listPrice") private var listPrice: Double? = null,
    @SerializedName("categoria") private var category: String? = null
) : Parcelable {

    fun getQuantity(): Int? {
        return quantity
    }

    fun getDescription(): String? = description

    // Falls back to the unit price when no product total is present
    fun getTotalPrice(): Double? = totalProduct ?: unitPrice

    fun getCreditPrice(): Int? = creditPrice

    // Strings use `writeString`, and boxed numbers use `writeValue`, which records a type tag so a
    // null survives the round trip. Adding a field means adding it here and in the `Parcel`
    // constructor at the same position. `flags` is ignored.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(sku)
        parcel.writeString(description)
        parcel.writeValue(quantity)
        parcel.writeValue(unitPrice)
        parcel.writeValue(downPayment)
        parcel.writeValue(discount)
        parcel.writeValue(marketPlaceId)
        parcel.writeValue(sellerId)
        parcel.writeValue(marketPlaceSaleAmount)
        parcel.writeValue(commissionAmount)
        parcel.writeValue(penaltyId)
        parcel.writeValue(penaltyAmount)
        parcel.writeValue(sellerMarketPlaceCommission)
        parcel.writeValue(marketPlaceChargeCommission)
        parcel.writeValue(shippingOriginId)
        parcel.writeValue(familyId)
        parcel.writeValue(totalProduct)
        parcel.writeValue(creditPrice)
        parcel.writeValue(lineId)
        parcel.writeValue(listPrice)
        parcel.writeString(category)
    }

    // Reads fields back in exactly the order `writeToParcel` wrote them. `as? Int` turns a stored
    // null into null rather than throwing. For example, a null quantity is written as a null tag,
    // read back as null, and the cast keeps it null.
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.readValue(Double::class.java.classLoader) as? Double,
        parcel.readValue(Double::class.java.classLoader) as? Double,
        parcel.readValue(Double::class.java.classLoader) as? Double,
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.readValue(Float::class.java.classLoader) as? Float,
        parcel.readValue(Float::class.java.classLoader) as? Float,
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.readValue(Float::class.java.classLoader) as? Float,
        parcel.readValue(Float::class.java.classLoader) as? Float,
        parcel.readValue(Float::class.java.classLoader) as? Float,
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.readValue(Double::class.java.classLoader) as? Double,
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.readValue(Double::class.java.classLoader) as? Double,
        parcel.readString()
    )

    // Returns 0 because none of the written values is a file descriptor.
    override fun describeContents(): Int {
        return 0
    }

    // Labels mostly use the JSON key names instead of the Kotlin property names, so log output can
    // be compared with the server payload. Null fields print as the text "null".
    override fun toString(): String {
        return "ItemDetailEKT(sku=" + sku + ", descripcion=" + description + ", cantidad=" + quantity +
            ", valorunitario=" + unitPrice + ", enganche=" + downPayment + ", descuento=" + discount +
            ", marketPlaceId=" + marketPlaceId + ", sellerId=" + sellerId +
            ", montoVentaMP=" + marketPlaceSaleAmount + ", montoComision=" + commissionAmount +
            ", penalizacionId=" + penaltyId + ", montoPenalizacion=" + penaltyAmount +
            ", comVendedorMKPlace=" + sellerMarketPlaceCommission + ", comCobrarMKPlace=" + marketPlaceChargeCommission +
            ", idOrigenEnvio=" + shippingOriginId + ", idfamilia=" + familyId +
            ", totalproducto=" + totalProduct + ", precioCredito=" + creditPrice + ", idlinea=" + lineId +
            ", listPrice=" + listPrice + ", categoria=" + category + ")"
    }

    // Naming the companion `CREATOR` makes Kotlin expose it as the static `CREATOR` field that the
    // Android framework looks up when unparceling.
    companion object CREATOR : Parcelable.Creator<ItemDetailEKT> {
        override fun createFromParcel(parcel: Parcel): ItemDetailEKT {
            return ItemDetailEKT(parcel)
        }

        /**
         * Returns an array of the requested size filled with nulls, which the framework then
         * populates.
         */
        override fun newArray(size: Int): Array<ItemDetailEKT?> {
            return arrayOfNulls(size)
        }
    }
}
