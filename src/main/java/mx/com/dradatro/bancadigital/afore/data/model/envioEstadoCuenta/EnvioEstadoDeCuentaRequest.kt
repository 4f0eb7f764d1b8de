/*
 * Holds the user and the list of strings that Gson writes under "usuario" and "cuatrimestres".
 * Each setter stores its argument and returns the same instance, so calls can be chained in any
 * order. A setter that is never called leaves its field null.
 */
package mx.com.dradatro.bancadigital.afore.data.model.envioEstadoCuenta

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import ObmeVia.model6.BaseRequest
import mx.com.dradatro.bancadigital.afore.data.model.estadoCuenta.UsuarioAfore

class EnvioEstadoDeCuentaRequest: BaseRequest<EnvioEstadoDeCuentaRequest>() {
    @Expose
    @SerializedName("usuario")
    private var usuario: UsuarioAfore?=null
    @Expose
    @SerializedName("cuatrimestres")
    private var cuatrimestres: ArrayList<String>?=null

    fun setCuatrimestres(cuatrimestres: ArrayList<String>):EnvioEstadoDeCuentaRequest{
        this.cuatrimestres = cuatrimestres
        return this
    }

    fun setUsuario(usuario: UsuarioAfore):EnvioEstadoDeCuentaRequest{
        this.usuario = usuario
        return this
    }
}
