/*
 * Gson target for the answer to a credit request. The generated request under genSolicitud arrives
 * as a nested CreditOffer and stays null when the key is missing. The operation code, description,
 * folio and other strings keep their empty-string defaults when absent.
 */
package mx.com.dradatro.bancadigital.credit.personalcredit.repository.model

import com.google.gson.annotations.SerializedName

class CreditResponse {

        @SerializedName("genSolicitud")
        var generateRequest: CreditOffer? = null
        @SerializedName("tipoOpcionCredito")
        var optionType: Int = 0
        @SerializedName("agendaCita")
        var appointment: Boolean = false
        @SerializedName("mostrarTelefono")
        var showPhone: Boolean = false
        @SerializedName("codigoOperacion")
        var operationCode: String = ""
        @SerializedName("descripcion")
        var description: String = ""
        @SerializedName("leyenda")
        var legend: String = ""
        @SerializedName("cuenta")
        var account: String = ""
        @SerializedName("tokenCode")
        var token: String = ""
        @SerializedName("folio")
        var folio: String = ""
        /**
         * insurance defaults to true, so a response without a seguros key reads as true.
         */
        @SerializedName("seguros")
        var insurance: Boolean = true
        @SerializedName("telefonoMesa")
        var deskPhone: String = ""
        @SerializedName("codigoSeguro")
        var insuranceCode: String = ""
}
