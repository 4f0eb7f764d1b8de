/*
 * Holds the permission flags from the product permissions reply. Every setter is private, so
 * values come only from Gson, which writes fields directly. A missing key leaves false, an empty
 * string or null.
 */
package mx.com.dradatro.bancadigital.availableproducts.data.model

import com.google.gson.annotations.SerializedName
import ObmeVia.model6.BaseResponse

class ProductPermissions: BaseResponse() {
    @SerializedName("expedienteCompleto")
    var isCompleteFile = false
        private set

    @SerializedName("permiteAztecaTradicional")
    var isPermitsTraditional = false
        private set

    @SerializedName("permiteAlcancia")
    var isPermitsSavings = false
        private set

    @SerializedName("permiteInversionSocio")
    var isPermitsInvestment = false
        private set

    @SerializedName("permiteCajaAhorro")
    var isPermitsSavingsBox = false
        private set

    @SerializedName("permiteSaludAlcance")
    var isPermitsHealth = false
        private set

    /**
     * Unlike its neighbours this flag is a String, so callers compare its text rather than test a
     * boolean.
     */
    @SerializedName("banderaBig")
    var bigBanner = ""
        private set

    @SerializedName("permiteSobres")
    var isPermitsEnvelopes = false
        private set

    @SerializedName("tieneDocumentoSobres")
    var isHasEnvelopeDocument = false
        private set

    @SerializedName("permiteSocioPlus")
    var isPermitsSocioPlus = false
        private set

    /**
     * Null when the reply has no productoSeguro object; the nested list holds one entry per
     * insurance.
     */
    @SerializedName("productoSeguro")
    var insuranceProduct: InsuranceList? = null
        private set

    @SerializedName("permiteViajes")
    var isPermitsTrips = false
        private set

    @SerializedName("banderaGuardaditoDigital")
    var isGuardaditoDigital = false
        private set

    /** Whether the user holds the digital savings account (isGuardaditoDigital). */
    fun hasGuardaditoDigital(): Boolean = isGuardaditoDigital

}
