/*
 * Gson model reading sku, idLinea and precio into private fields with no accessors.
 */
package ObmeVia.credit2

import com.google.gson.annotations.SerializedName

class ProductData(
    @field:SerializedName(value = "sku")
    private val sku: Long,
    @field:SerializedName(value = "idLinea")
    private val lineId: Long,
    @field:SerializedName(value = "precio")
    private val price: Double) {
}
