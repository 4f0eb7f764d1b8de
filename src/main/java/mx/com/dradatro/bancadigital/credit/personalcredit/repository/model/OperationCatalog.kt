/*
 * Gson model for a catalog response. The operation fields stay null when missing, and catalogDest
 * starts as an empty mutable list of ProductPlan entries.
 */
package mx.com.dradatro.bancadigital.credit.personalcredit.repository.model

import com.google.gson.annotations.SerializedName

class OperationCatalog {

        @SerializedName("codigoOperacion")
        var operationCode: String? = null
        @SerializedName("descripcion")
        var description: String? = null
        @SerializedName("tokenCode")
        var token: String? = null
        @SerializedName("folio")
        var folio: String? = null
        @SerializedName("catalogoDest")
        var catalogDest: MutableList<ProductPlan> = mutableListOf()
}
