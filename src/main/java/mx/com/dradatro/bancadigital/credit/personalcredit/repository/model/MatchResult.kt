/*
 * Gson-mapped result of a match check. hasMatches stays false when its key is missing, and the
 * operation code, description, folio and legend default to empty strings.
 */
package mx.com.dradatro.bancadigital.credit.personalcredit.repository.model

import com.google.gson.annotations.SerializedName
import ObmeVia.model6.BaseRequest

class MatchResult : BaseRequest<MatchResult>() {

        @SerializedName("tieneCoincidencias")
        var hasMatches: Boolean = false
        @SerializedName("codigoOperacion")
        var operationCode: String = ""
        @SerializedName("descripcion")
        var description: String = ""
        @SerializedName("folio")
        var folio: String = ""
        @SerializedName("leyenda")
        var legend: String = ""
}
