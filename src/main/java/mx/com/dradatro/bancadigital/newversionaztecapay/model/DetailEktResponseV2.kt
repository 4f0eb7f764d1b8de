/*
 * Maps a product-detail reply from Gson onto BaseResponse and carries it between screens as a
 * Parcelable. Only the eight constructor properties are written to the parcel, read back by the
 * secondary constructor in the same order, and compared by equals and hashCode. The nested
 * CreditInfoEkt is written through its own parceling.
 */
package mx.com.dradatro.bancadigital.newversionaztecapay.model

import ObmeVia.model6.BaseResponse
import com.google.gson.annotations.SerializedName

import android.os.Parcel
import android.os.Parcelable

import mx.com.dradatro.bancadigital.payments.presentation.services.data.model.ItemDetailEKT

/**
 * Product detail response. The ten body properties below are not in the constructor, the parcel,
 * equals or hashCode, so they reset to their defaults after parceling.
 */
class DetailEktResponseV2(
    @SerializedName("statusVtex")
    var status: Int = 0,
    @SerializedName("stock")
    var inStock: Boolean = false,
    @SerializedName("total")
    var total: Double = 0.0,
    @SerializedName("shipping")
    var shipping: Double = 0.0,
    @SerializedName("sucursalVendedora")
    var sellerBranch: Int = 0,
    @SerializedName("creditoNomina")
    var payrollCredit: Boolean = false,
    @SerializedName("detalle")
    var details: List<ItemDetailEKT>? = null,
    @SerializedName("creditInfo")
    var creditInfo: CreditInfoEkt? = null
) : BaseResponse(), Parcelable {
    var available: Boolean = false
    var quantity: Int = 0
    var shippable: Boolean = false
    var hasDiscount: Boolean = false
    var name: String? = null
    var code: String? = null
    var express: Boolean = false
    var active: Boolean = false
    var label: String? = null
    /** Whether the client has the blue (Azteca) app; 0 when not. */
    var hasAzulApp: Int = 0

    /** The flags above under the names the payment screens read and set. */
    var isActive: Boolean
        get() = active
        /**
         * Kotlin gives the setter of a property named isActive the JVM name setActive, which
         * clashes with the setter of active. Renaming it avoids that clash, and Java callers use
         * assignActive. The two wrappers below are renamed for the same reason.
         */
        @JvmName("assignActive") set(value) {
            active = value
        }

    var isPayrollCredit: Boolean
        get() = payrollCredit
        @JvmName("assignPayrollCredit") set(value) {
            payrollCredit = value
        }

    var isShippable: Boolean
        get() = shippable
        @JvmName("assignShippable") set(value) {
            shippable = value
        }

    /**
     * readParcelable needs CreditInfoEkt's class loader to rebuild the nested object, and it gives
     * null when null was written.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readByte() != 0.toByte(),
        parcel.readDouble(),
        parcel.readDouble(),
        parcel.readInt(),
        parcel.readByte() != 0.toByte(),
        parcel.createTypedArrayList(ItemDetailEKT),
        parcel.readParcelable(CreditInfoEkt::class.java.classLoader)
    ) {
    }

    /**
     * Writes only the constructor properties. The body properties and anything kept by
     * BaseResponse are not written.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(status)
        parcel.writeByte(if (inStock) 1 else 0)
        parcel.writeDouble(total)
        parcel.writeDouble(shipping)
        parcel.writeInt(sellerBranch)
        parcel.writeByte(if (payrollCredit) 1 else 0)
        // The typed list and the nested parcelable must stay last, in this order, because the
        // constructor reads them last.
        parcel.writeTypedList(details)
        parcel.writeParcelable(creditInfo, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<DetailEktResponseV2> {
        override fun createFromParcel(parcel: Parcel): DetailEktResponseV2 {
            return DetailEktResponseV2(parcel)
        }

        override fun newArray(size: Int): Array<DetailEktResponseV2?> {
            return arrayOfNulls(size)
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DetailEktResponseV2) return false

        // Doubles are compared with compareTo, so NaN equals NaN, while 0.0 and -0.0 count as
        // different. This agrees with Double.hashCode below.
        return (status == other.status && inStock == other.inStock && total.compareTo(other.total) == 0 &&
                shipping.compareTo(other.shipping) == 0 && sellerBranch == other.sellerBranch &&
                payrollCredit == other.payrollCredit && details == other.details &&
                creditInfo == other.creditInfo)
    }

    /**
     * Hashes the same eight fields that equals compares, with 0 for a null list or null credit
     * info.
     */
    override fun hashCode(): Int {
        var result = status.hashCode()
        result = 31 * result + (if (inStock) 1 else 0)
        result = 31 * result + total.hashCode()
        result = 31 * result + shipping.hashCode()
        result = 31 * result + sellerBranch.hashCode()
        result = 31 * result + (if (payrollCredit) 1 else 0)
        result = 31 * result + (details?.hashCode() ?: 0)
        result = 31 * result + (creditInfo?.hashCode() ?: 0)
        return result
    }

    /**
     * Uses the JSON key names as labels and leaves out the body properties.
     */
    override fun toString(): String = "DetailEktResponseV2(statusVtex=$status, " +
            "stock=$inStock, total=$total, shipping=$shipping, sucursalVendedora=$sellerBranch, " +
            "creditoNomina=$payrollCredit, detalle=$details, creditInfo=$creditInfo)"
}
