/*
 * Gson-mapped discount entry with sku, sku description and discount, where only the first two have
 * getters; equals and hashCode still cover all three.
 */
package mx.com.dradatro.bancadigital.boveda.data.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class EktDiscount {
    @SerializedName("sku") @Expose private var sku: String? = null
    @SerializedName("descripcionSku") @Expose private var skuDescription: String? = null
    @SerializedName("descuento") @Expose private var discount: String? = null
    fun getSkuDescription() = skuDescription
    fun getSku() = sku
    /**
     * Two entries are equal when sku, skuDescription and discount all match, with null matching
     * null.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is EktDiscount) return false
        if (sku != other.sku) return false
        if (skuDescription != other.skuDescription) return false
        if (discount != other.discount) return false
        return true
    }

    /**
     * Folds the three hashes with the factor 31 and counts null as 0, so an entry with all fields
     * null hashes to 0.
     */
    override fun hashCode(): Int {
        var result = sku?.hashCode() ?: 0
        result = 31 * result + (skuDescription?.hashCode() ?: 0)
        result = 31 * result + (discount?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "descuentosEKT(sku=$sku, descripcionSku=$skuDescription, descuento=$discount)"
    }
}
