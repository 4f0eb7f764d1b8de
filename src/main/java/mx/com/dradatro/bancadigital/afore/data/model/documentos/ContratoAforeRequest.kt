package mx.com.dradatro.bancadigital.afore.data.model.documentos

import ObmeVia.json.SerializationFlags
import ObmeVia.json.SerializedName
import ObmeVia.model6.BaseRequest

class ContratoAforeRequest : BaseRequest<ContratoAforeRequest>() {

    @SerializationFlags
    @SerializedName("nss")
    private var nss: String? = null

    /**
     * Sets the only field in the body and returns this, so the call can be chained.
     */
    fun setNss(nss: String): ContratoAforeRequest {
        this.nss = nss
        return this
    }
}
