/*
 * Request body that carries only an nss. setNss stores it and returns the same instance so the
 * call can be chained.
 */
package mx.com.dradatro.bancadigital.afore.data.model.documentos

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import ObmeVia.model6.BaseRequest

class ContratoAforeRequest : BaseRequest<ContratoAforeRequest>() {

    @Expose
    @SerializedName("nss")
    private var nss: String? = null

    fun setNss(nss: String): ContratoAforeRequest {
        this.nss = nss
        return this
    }
}
