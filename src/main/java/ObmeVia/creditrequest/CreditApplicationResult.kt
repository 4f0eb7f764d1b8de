/*
 * Gson model of a credit application outcome: description, folio, operation code, credit amount, a
 * winner flag and a generated CreditOffer. The public properties have private setters, so callers
 * can read but not assign them, and Gson fills the fields by reflection.
 */
package ObmeVia.creditrequest

import com.google.gson.annotations.SerializedName
import mx.com.dradatro.bancadigital.credit.personalcredit.repository.model.CreditOffer

class CreditApplicationResult {

    @SerializedName("descripcion")
    var description: String = ""
        private set

    @SerializedName("folio")
    var folio: String = ""
        private set

    @SerializedName("codigoOperacion")
    var operationCode: String = ""
        private set

    @SerializedName("ganador")
    private var winner: Boolean = false

    @SerializedName("montoCredito")
    var creditAmount: String = ""
        private set

    @SerializedName("genSolicitud")
    private var generatedRequest: CreditOffer? = null
}
