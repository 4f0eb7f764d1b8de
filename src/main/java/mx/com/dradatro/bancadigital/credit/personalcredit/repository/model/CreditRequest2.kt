package mx.com.dradatro.bancadigital.credit.personalcredit.repository.model

import com.google.gson.annotations.SerializedName

/**
 * Request body for a personal credit application. Each property is written under the wire name
 * given in its annotation, so renaming a property leaves the payload unchanged; the insurance flag
 * defaults to true unless the caller clears it.
 */
class CreditRequest2 {

        @SerializedName("idProductoSolicitud")
        var productRequestId: Int = 0
        @SerializedName("cotizacion")
        var quote: CreditSimulation? = null
        @SerializedName("latitud")
        var latitude: String? = null
        @SerializedName("longitud")
        var longitude: String? = null
        @SerializedName("firma")
        var signature: String? = null
        @SerializedName("idEmpleado")
        var employeeId: String? = null
        @SerializedName("opcSeguro")
        var insuranceOption: Int = 0
        @SerializedName("correoMail")
        var email: String? = null
        @SerializedName("mensajeOrigen")
        var originMessage: Int = 0
        @SerializedName("idLinea")
        var lineId: String? = null
        @SerializedName("idSubLinea")
        var subLineId: String? = null
        @SerializedName("tokenCode")
        var token: String = ""
        @SerializedName("aplicacion")
        var application: String = ""
        @SerializedName("seguros")
        var insurance: Boolean = true

        /* The setters under the names PersonalCreditServiceImpl.submitRequest uses, in its order. */

        /** The credit type (idProductoSolicitud). */
        fun setProductId(productId: Int) { productRequestId = productId }

        /** The encrypted signature (firma). */
        fun setDirection(signature: String?) { this.signature = signature }

        /** The employee id (idEmpleado). */
        fun setPayment(employeeId: String?) { this.employeeId = employeeId }

        /** The insurance option (opcSeguro). */
        fun setTermDay(insuranceOption: Int) { this.insuranceOption = insuranceOption }

        /** The origin message (mensajeOrigen). */
        fun setOrigin(originMessage: Int) { this.originMessage = originMessage }

        /** The plan's line (idLinea). */
        fun setLevel(lineId: String?) { this.lineId = lineId }

        /** The term's sub-line (idSubLinea). */
        fun setGoodClient(subLineId: String?) { this.subLineId = subLineId }

        /** The session token (tokenCode). */
        fun setTokenCode(tokenCode: String) { token = tokenCode }
}
