/*
 * Gson target for a vault reply carrying an operation code, description, several folios, a
 * validity window and a list of Product entries.
 */
package mx.com.dradatro.bancadigital.boveda.data.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class VaultResponse {
    @SerializedName("codigoOperacion") @Expose private var operationCode = 0
    @SerializedName("descripcion") @Expose private var description: String? = null
    @SerializedName("folio") @Expose private var folio: String? = null
    /**
     * tokenCode and folioPoliza are read into fields without getters, so nothing outside the class
     * can read them.
     */
    @SerializedName("tokenCode") @Expose private var token: String? = null
    @SerializedName("folioPoliza") @Expose private var policyFolio: String? = null
    @SerializedName("folioPremio") @Expose private var prizeFolio: String? = null
    @SerializedName("fechaInicio") @Expose private var startDate: String? = null
    @SerializedName("fechaFin") @Expose private var endDate: String? = null
    /**
     * Null when the reply has no productos key, so callers of getProducts must handle null as well
     * as an empty list.
     */
    @SerializedName("productos") @Expose private var products: ArrayList<Product>? = null

    fun getDescription() = description
    fun getEndDate() = endDate
    fun getStartDate() = startDate
    fun getFolio() = folio
    fun getPrizeFolio() = prizeFolio
    fun getOperationCode() = operationCode
    fun getProducts() = products
}
