package mx.com.dradatro.bancadigital.boveda.data.models

import ObmeVia.json.SerializationFlags
import ObmeVia.json.SerializedName

class VaultResponse {
    /**
     * operationCode stays 0 when the response omits "codigoOperacion".
     */
    @SerializedName("codigoOperacion") @SerializationFlags private var operationCode = 0
    @SerializedName("descripcion") @SerializationFlags private var description: String? = null
    @SerializedName("folio") @SerializationFlags private var folio: String? = null
    /**
     * token and policyFolio have no getter, so callers cannot read them.
     */
    @SerializedName("tokenCode") @SerializationFlags private var token: String? = null
    @SerializedName("folioPoliza") @SerializationFlags private var policyFolio: String? = null
    @SerializedName("folioPremio") @SerializationFlags private var prizeFolio: String? = null
    @SerializedName("fechaInicio") @SerializationFlags private var startDate: String? = null
    @SerializedName("fechaFin") @SerializationFlags private var endDate: String? = null
    /**
     * products is null, not empty, when the "productos" key is absent.
     */
    @SerializedName("productos") @SerializationFlags private var products: ArrayList<Product>? = null

    fun getDescription() = description
    fun getEndDate() = endDate
    fun getStartDate() = startDate
    fun getFolio() = folio
    fun getPrizeFolio() = prizeFolio
    fun getOperationCode() = operationCode
    fun getProducts() = products
}
