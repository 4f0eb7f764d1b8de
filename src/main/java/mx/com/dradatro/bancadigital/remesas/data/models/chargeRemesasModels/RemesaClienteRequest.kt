package mx.com.dradatro.bancadigital.remesas.data.models.chargeRemesasModels

import ObmeVia.json.SerializationFlags
import ObmeVia.json.SerializedName
import ObmeVia.model6.BaseRequest

/**
 * Sends an MTCN together with optional customer identification data.
 */
class RemesaClienteRequest : BaseRequest<BaseRequest<*>>(){

    @SerializationFlags
    @SerializedName(value = "mtcn")
    private var mtcn: String? = null

    /**
     * No setter exists, so this stays null unless set by reflection.
     */
    @SerializationFlags
    @SerializedName(value = "cliente")
    private var cliente: IdentificacionCliente? = null

    fun setMtcn(mtcn: String?) {
        this.mtcn = mtcn
    }

}
