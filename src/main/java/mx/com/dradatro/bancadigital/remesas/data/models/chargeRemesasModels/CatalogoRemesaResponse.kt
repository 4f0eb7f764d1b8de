/*
 * Receives the catalogs for the remittance form: Parentesco and MotivoTx lists, issue-year and
 * expiry-year lists, an actualizaInformacion flag, a folio and a tipoIDClave. Gson fills the
 * private fields by reflection when it parses the JSON. Read-only getters expose part of them.
 * With no setters, the shown code gets these values only from deserialization.
 */
package mx.com.dradatro.bancadigital.remesas.data.models.chargeRemesasModels

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import ObmeVia.model6.BaseResponse

class CatalogoRemesaResponse : BaseResponse(){

    @Expose
    @SerializedName(value = "cuentas")
    private var cuentas : MutableList<*>? = null

    @Expose
    @SerializedName(value = "parentescos")
    private var parentescos : MutableList<Parentesco>? = null

    @Expose
    @SerializedName(value = "motivoTx")
    private var motivoTx : MutableList<MotivoTx>? = null

    @Expose
    @SerializedName(value = "actualizaInformacion")
    private var actualizaInformacion : Boolean? = null

    @Expose
    @SerializedName(value = "catalogoAnioEmision")
    private var catalogoAnioEmision : MutableList<Int>? = null

    @Expose
    @SerializedName(value = "catalogoAnioVigencia")
    private var catalogoAnioVigencia : MutableList<Int>? = null

    @Expose
    @SerializedName(value = "tipoCodigo")
    private var tipoCodigo : String? = null

    @Expose
    @SerializedName(value = "clasificacionFolio")
    private var clasificacionFolio : String? = null

    @Expose
    @SerializedName(value = "tipoID")
    private var  tipoID: String? = ""

    @Expose
    @SerializedName(value = "folioID")
    private var folioID: String? = ""

    /**
     * Gson keeps the initializer value 0 when the key is absent, because the class has a
     * no-argument constructor. An explicit JSON null overwrites it with null, so callers of
     * getTipoIDClave must handle both 0 and null.
     */
    @Expose
    @SerializedName(value = "tipoIDClave")
    private var tipoIDClave: Int? = 0


    fun getActualizaInformacion() = actualizaInformacion

    fun getCatalogoAnioEmision() = catalogoAnioEmision

    fun getCatalogoAnioVigencia() = catalogoAnioVigencia

    fun getFolioID() = folioID

    fun getMotivoTx() = motivoTx

    fun getParentescos() = parentescos

    fun getTipoIDClave() = tipoIDClave
}
