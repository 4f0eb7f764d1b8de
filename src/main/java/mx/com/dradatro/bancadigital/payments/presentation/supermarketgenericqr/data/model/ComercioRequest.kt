/*
 * Request body for a merchant lookup, which Gson serializes under the keys idComercio and
 * idSubsidiaria.
 */
package mx.com.dradatro.bancadigital.payments.presentation.supermarketgenericqr.data.model

import com.google.gson.annotations.SerializedName
import ObmeVia.model6.BaseRequest

class ComercioRequest : BaseRequest<ComercioRequest>() {

    @SerializedName(value = "idComercio")
    private var idComercio: String? = null

    @SerializedName(value = "idSubsidiaria")
    private var idSubsidiaria: String? = null

    /**
     * Both setters return this, so calls chain as
     * ComercioRequest().setIdComercio(a).setIdSubsidiaria(b). A field that is never set stays
     * null.
     */
    fun setIdComercio(idComercio: String): ComercioRequest {
        this.idComercio = idComercio
        return this
    }

    fun setIdSubsidiaria(idSubsidiaria: String): ComercioRequest {
        this.idSubsidiaria = idSubsidiaria
        return this
    }
}
