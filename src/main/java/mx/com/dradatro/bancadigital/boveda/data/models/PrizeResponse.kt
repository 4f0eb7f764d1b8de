package mx.com.dradatro.bancadigital.boveda.data.models

import ObmeVia.json.SerializationFlags
import ObmeVia.json.SerializedName

/**
 * token and prizeFolio are mapped but have no getter.
 */
class PrizeResponse {
    @SerializedName("codigoOperacion") @SerializationFlags private var operationCode = 0
    @SerializedName("descripcion") @SerializationFlags private var description: String? = null
    @SerializedName("folio") @SerializationFlags private var folio: String? = null
    @SerializedName("tokenCode") @SerializationFlags private var token: String? = null
    @SerializedName("folioPremio") @SerializationFlags private var prizeFolio: String? = null
    /**
     * Null when the response has no "premios" object.
     */
    @SerializedName("premios") @SerializationFlags private var prizes: Prizes? = null

    fun getDescription() = description
    fun getFolio() = folio
    fun getOperationCode() = operationCode
    fun getPrizes() = prizes
}
