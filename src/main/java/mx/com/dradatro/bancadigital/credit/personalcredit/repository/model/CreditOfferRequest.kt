/*
 * Gson-mapped request body for submitting a credit offer. Each property is written under the
 * Spanish JSON key in its annotation, and the quote, income review and offer list serialize as
 * nested objects. The two setters give callers other names for assigning the product id and the
 * token.
 */
package mx.com.dradatro.bancadigital.credit.personalcredit.repository.model

import com.google.gson.annotations.SerializedName

class CreditOfferRequest {

        @SerializedName("idProductoSolicitud")
        var productRequestId: Int = 0
        @SerializedName("cotizacion")
        var quote: CreditSimulation? = null
        @SerializedName("abonoDigital")
        var digitalPayment: Int = 0
        @SerializedName("valoramosTusIngresos")
        var incomeReview: ValoramosIngresos? = null
        @SerializedName("idEmpleado")
        var employeeId: String? = null
        @SerializedName("latitud")
        var latitude: String? = null
        @SerializedName("longitud")
        var longitude: String? = null
        @SerializedName("firma")
        var signature: String? = null
        @SerializedName("opcSeguro")
        var insuranceOption: Int = 0
        @SerializedName("correoMail")
        var email: String? = null
        /**
         * Because token is lateinit, it must be assigned, for example through setTokenCode, before
         * any Kotlin code reads it, or the read throws UninitializedPropertyAccessException;
         * application follows the same rule.
         */
        @SerializedName("tokenCode")
        lateinit var token: String
        @SerializedName("aplicacion")
        lateinit var application: String
        @SerializedName("seguros")
        var insurance: Boolean = true
        @SerializedName("listaOfertas")
        var offers: MutableList<Offer> = mutableListOf()
        @SerializedName("origen")
        var origin: Int = 0
        @SerializedName("direccion")
        var direction: String? = null
        @SerializedName("pago")
        var payment: String? = null
        @SerializedName("diaPlazo")
        var termDay: Int = 0

        fun setProductId(productId: Int) {
                productRequestId = productId
        }

        fun setTokenCode(tokenCode: String) {
                token = tokenCode
        }
}
