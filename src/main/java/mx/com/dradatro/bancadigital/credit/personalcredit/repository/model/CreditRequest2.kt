package mx.com.dradatro.bancadigital.credit.personalcredit.repository.model

import ObmeVia.t6.c

/**
 * Request body for a personal credit application. Each property is written under the wire name
 * given in its annotation, so renaming a property leaves the payload unchanged; the insurance flag
 * defaults to true unless the caller clears it.
 */
class CreditRequest2 {

        @c("idProductoSolicitud")
        var productRequestId: Int = 0
        @c("cotizacion")
        var quote: CreditSimulation? = null
        @c("latitud")
        var latitude: String? = null
        @c("longitud")
        var longitude: String? = null
        @c("firma")
        var signature: String? = null
        @c("idEmpleado")
        var employeeId: String? = null
        @c("opcSeguro")
        var insuranceOption: Int = 0
        @c("correoMail")
        var email: String? = null
        @c("mensajeOrigen")
        var originMessage: Int = 0
        @c("idLinea")
        var lineId: String? = null
        @c("idSubLinea")
        var subLineId: String? = null
        @c("tokenCode")
        var token: String = ""
        @c("aplicacion")
        var application: String = ""
        @c("seguros")
        var insurance: Boolean = true
}
