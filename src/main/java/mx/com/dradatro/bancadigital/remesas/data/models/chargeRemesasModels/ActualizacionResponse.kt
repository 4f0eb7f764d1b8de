/*
 * Holds the result of an update request: one flag for whether the update succeeded, added to
 * whatever BaseResponse carries.
 */
package mx.com.dradatro.bancadigital.remesas.data.models.chargeRemesasModels

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import ObmeVia.model6.BaseResponse

class ActualizacionResponse : BaseResponse(){
    @Expose
    @SerializedName(value = "actualizacionExitosa")
    private var actualizacionExitosa: Boolean? = false

    fun getActualizacionExitosa() = actualizacionExitosa

}
