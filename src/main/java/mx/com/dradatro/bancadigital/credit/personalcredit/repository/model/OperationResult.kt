/*
 * Gson model carrying the normal and punctual cat values together with the operation code,
 * description, folio and token.
 */
package mx.com.dradatro.bancadigital.credit.personalcredit.repository.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class OperationResult {

        @Expose
        @SerializedName("catNormal")
        var normalCat: Double = 0.0
        @Expose
        @SerializedName("catPuntual")
        var punctualCat: Double = 0.0
        @Expose
        @SerializedName("codigoOperacion")
        var operationCode: String = ""
        @Expose
        @SerializedName("descripcion")
        var description: String = ""
        @Expose
        @SerializedName("folio")
        var folio: String = ""
        @Expose
        @SerializedName("tokenCode")
        var token: String = ""
}
