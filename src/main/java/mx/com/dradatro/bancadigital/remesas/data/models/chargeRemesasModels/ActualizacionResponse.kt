package mx.com.dradatro.bancadigital.remesas.data.models.chargeRemesasModels

import ObmeVia.json.SerializationFlags
import ObmeVia.json.SerializedName
import ObmeVia.model6.BaseResponse

/**
 * Defaults to false, but a null in the response still gives null.
 */
class ActualizacionResponse : BaseResponse(){
    @SerializationFlags
    @SerializedName(value = "actualizacionExitosa")
    private var actualizacionExitosa: Boolean? = false

    fun getActualizacionExitosa() = actualizacionExitosa

}
