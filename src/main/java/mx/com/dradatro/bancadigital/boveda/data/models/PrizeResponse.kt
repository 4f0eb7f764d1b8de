/*
 * Gson target for a prize reply: an operation code, description, folios, token and a nested Prizes
 * object.
 */
package mx.com.dradatro.bancadigital.boveda.data.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class PrizeResponse {
    /**
     * Stays 0 when the reply has no codigoOperacion; token and prizeFolio are read in but have no
     * getter.
     */
    @SerializedName("codigoOperacion") @Expose private var operationCode = 0
    @SerializedName("descripcion") @Expose private var description: String? = null
    @SerializedName("folio") @Expose private var folio: String? = null
    @SerializedName("tokenCode") @Expose private var token: String? = null
    @SerializedName("folioPremio") @Expose private var prizeFolio: String? = null
    @SerializedName("premios") @Expose private var prizes: Prizes? = null

    fun getDescription() = description
    fun getFolio() = folio
    fun getOperationCode() = operationCode
    fun getPrizes() = prizes
}
