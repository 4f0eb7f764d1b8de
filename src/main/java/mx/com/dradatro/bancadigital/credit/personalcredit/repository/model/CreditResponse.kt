package mx.com.dradatro.bancadigital.credit.personalcredit.repository.model

import ObmeVia.t6.c

/**
 * Reply to a credit request. The generated offer is null when absent, and insurance defaults to
 * true.
 */
class CreditResponse {

        @c("genSolicitud")
        var generateRequest: CreditOffer? = null
        @c("tipoOpcionCredito")
        var optionType: Int = 0
        @c("agendaCita")
        var appointment: Boolean = false
        @c("mostrarTelefono")
        var showPhone: Boolean = false
        @c("codigoOperacion")
        var operationCode: String = ""
        @c("descripcion")
        var description: String = ""
        @c("leyenda")
        var legend: String = ""
        @c("cuenta")
        var account: String = ""
        @c("tokenCode")
        var token: String = ""
        @c("folio")
        var folio: String = ""
        @c("seguros")
        var insurance: Boolean = true
        @c("telefonoMesa")
        var deskPhone: String = ""
        @c("codigoSeguro")
        var insuranceCode: String = ""
}
