/*
 * Gson-mapped product entry with sku, description and discount, shaped like EktDiscount but read
 * from the productos list of a VaultResponse.
 */
package mx.com.dradatro.bancadigital.boveda.data.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class Product {
    @SerializedName("sku") @Expose private var sku: String? = null
    @SerializedName("descripcionSku") @Expose private var skuDescription: String? = null
    @SerializedName("descuento") @Expose private var discount: String? = null
    fun getSkuDescription() = skuDescription
    fun getSku() = sku
    /**
     * Equal only when all three fields match; discount has no getter but still takes part here and
     * in hashCode.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Product) return false
        if (sku != other.sku) return false
        if (skuDescription != other.skuDescription) return false
        if (discount != other.discount) return false
        return true
    }

    /**
     * Folds the three hashes with the factor 31 and counts null as 0; with only sku set, the
     * result is sku.hashCode() * 961.
     */
    override fun hashCode(): Int {
        var result = sku?.hashCode() ?: 0
        result = 31 * result + (skuDescription?.hashCode() ?: 0)
        result = 31 * result + (discount?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "Productos(sku=$sku, descripcionSku=$skuDescription, descuento=$discount)"
    }
}
