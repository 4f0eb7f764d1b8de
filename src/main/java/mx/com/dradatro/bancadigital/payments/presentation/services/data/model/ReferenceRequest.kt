package mx.com.dradatro.bancadigital.payments.presentation.services.data.model

import com.google.gson.annotations.SerializedName
import ObmeVia.model6.BaseResponse

/**
 * Model carrying one reference string, which is null when absent.
 */
class ReferenceRequest(
    @SerializedName("referencia")
    private var reference : String? = null
): BaseResponse() {

    /**Getters*/
    fun getReference(): String? { return reference }

    /*
     * The deposit-to-Azteca screens send this model as the reference query of a contract: its id,
     * the application and the session token.
     */
    @SerializedName("idContrato")
    private var idContrato: String? = null

    @SerializedName("aplicacion")
    private var aplicacion: String? = null

    fun setIdContrato(idContrato: String?): ReferenceRequest = apply { this.idContrato = idContrato }

    fun withAplicacion(aplicacion: String?): ReferenceRequest = apply { this.aplicacion = aplicacion }

    fun withTokenCode(tokenCode: String?): ReferenceRequest = apply { setTokenCode(tokenCode) }
}
