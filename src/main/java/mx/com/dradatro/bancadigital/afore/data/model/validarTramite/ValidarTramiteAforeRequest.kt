/*
 * Builds a request body of four optional strings that Gson serializes under Spanish keys. Each
 * setter stores one value and returns the same instance so that calls can be chained, and any
 * field never set stays null.
 */
package mx.com.dradatro.bancadigital.afore.data.model.validarTramite

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import ObmeVia.model6.BaseRequest

class ValidarTramiteAforeRequest : BaseRequest<ValidarTramiteAforeRequest>() {
    @Expose
    @SerializedName("nss")
    private var nss: String? = null

    @Expose
    @SerializedName("codigoPrestacion")
    private var benefitCode: String? = null

    @Expose
    @SerializedName("codigoSolicitante")
    private var requesterCode: String? = null

    @Expose
    @SerializedName("indicadorOrigenTramite")
    private var originIndicator: String? = null

    /**
     * The setters accept only non-null strings, so once a field is set it cannot be put back to
     * null through them.
     */
    fun setBenefitCode(codigoPrestacion: String): ValidarTramiteAforeRequest {
        benefitCode = codigoPrestacion
        return this
    }

    fun setRequesterCode(codigoSolicitante: String): ValidarTramiteAforeRequest {
        requesterCode = codigoSolicitante
        return this
    }

    fun setOriginIndicator(indicadorOrigenTramite: String): ValidarTramiteAforeRequest {
        originIndicator = indicadorOrigenTramite
        return this
    }

    fun setNss(nss: String): ValidarTramiteAforeRequest {
        this.nss = nss
        return this
    }
}
