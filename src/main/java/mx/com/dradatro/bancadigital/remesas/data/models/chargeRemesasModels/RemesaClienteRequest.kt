/*
 * Builds a request carrying an mtcn and a nested IdentificacionCliente, serialized by Gson with
 * the BaseRequest fields. The mtcn is assigned through setMtcn.
 */
package mx.com.dradatro.bancadigital.remesas.data.models.chargeRemesasModels

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import ObmeVia.model6.BaseRequest

class RemesaClienteRequest : BaseRequest<BaseRequest<*>>(){

    @Expose
    @SerializedName(value = "mtcn")
    private var mtcn: String? = null

    @Expose
    @SerializedName(value = "cliente")
    private var cliente: IdentificacionCliente? = null

    fun setMtcn(mtcn: String?) {
        this.mtcn = mtcn
    }

}
