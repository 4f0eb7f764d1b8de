package mx.com.dradatro.bancadigital.remesas.data.models.chargeRemesasModels

import ObmeVia.json.SerializationFlags
import ObmeVia.json.SerializedName
import ObmeVia.model6.BaseResponse

/**
 * Catalogs for the charge form: relationships, transfer reasons, and the year lists used for
 * identification.
 */
class CatalogoRemesaResponse : BaseResponse(){

    /**
     * Star-projected list; its element type is not fixed here, and it has no getter.
     */
    @SerializationFlags
    @SerializedName(value = "cuentas")
    private var cuentas : MutableList<*>? = null

    @SerializationFlags
    @SerializedName(value = "parentescos")
    private var parentescos : MutableList<Parentesco>? = null

    @SerializationFlags
    @SerializedName(value = "motivoTx")
    private var motivoTx : MutableList<MotivoTx>? = null

    @SerializationFlags
    @SerializedName(value = "actualizaInformacion")
    private var actualizaInformacion : Boolean? = null

    /**
     * Years arrive as Int lists, matching the Int anioEmision and anioVigencia in
     * IdentificacionRequest.
     */
    @SerializationFlags
    @SerializedName(value = "catalogoAnioEmision")
    private var catalogoAnioEmision : MutableList<Int>? = null

    @SerializationFlags
    @SerializedName(value = "catalogoAnioVigencia")
    private var catalogoAnioVigencia : MutableList<Int>? = null

    @SerializationFlags
    @SerializedName(value = "tipoCodigo")
    private var tipoCodigo : String? = null

    @SerializationFlags
    @SerializedName(value = "clasificacionFolio")
    private var clasificacionFolio : String? = null

    /**
     * These default to an empty string and 0 rather than null, but a key that arrives as null can
     * still set null.
     */
    @SerializationFlags
    @SerializedName(value = "tipoID")
    private var  tipoID: String? = ""

    @SerializationFlags
    @SerializedName(value = "folioID")
    private var folioID: String? = ""

    /**
     * Callers must check for null even though the default is 0.
     */
    @SerializationFlags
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
