package mx.com.dradatro.bancadigital.credit.personalcredit.repository.model

import ObmeVia.t6.c

/**
 * Request for a credit offer. token and application are lateinit, so reading either before
 * assignment throws UninitializedPropertyAccessException; set both before the object is
 * serialized.
 */
class CreditOfferRequest {

        @c("idProductoSolicitud")
        var productRequestId: Int = 0
        @c("cotizacion")
        var quote: CreditSimulation? = null
        @c("abonoDigital")
        var digitalPayment: Int = 0
        @c("valoramosTusIngresos")
        var incomeReview: ValoramosIngresos? = null
        @c("idEmpleado")
        var employeeId: String? = null
        @c("latitud")
        var latitude: String? = null
        @c("longitud")
        var longitude: String? = null
        @c("firma")
        var signature: String? = null
        @c("opcSeguro")
        var insuranceOption: Int = 0
        @c("correoMail")
        var email: String? = null
        @c("tokenCode")
        lateinit var token: String
        @c("aplicacion")
        lateinit var application: String
        @c("seguros")
        var insurance: Boolean = true
        /**
         * Starts empty and mutable, so offers can be appended before sending.
         */
        @c("listaOfertas")
        var offers: MutableList<Offer> = mutableListOf()
}
