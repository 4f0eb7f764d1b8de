/*
 * Result model read from JSON. Operation code, description, message and folio are readable, while
 * genSolicitud and appointmentScheduled have no accessor.
 */
package ObmeVia.rejection

import com.google.gson.annotations.SerializedName
import mx.com.dradatro.bancadigital.credit.personalcredit.repository.model.CreditOffer

class ApplicationResult {

    @SerializedName("genSolicitud")
    private var genSolicitud: CreditOffer? = null

    /**
     * Non-null fields start as empty strings or false, so a key missing from the JSON leaves that
     * default in place.
     */
    @SerializedName("codigoOperacion")
    var operationCode: String = ""
        private set

    @SerializedName("descripcion")
    var description: String = ""
        private set

    @SerializedName("leyenda")
    var message: String = ""
        private set

    @SerializedName("folio")
    var folio: String? = null
        private set

    @SerializedName("agendaCita")
    private var appointmentScheduled: Boolean = false
}
