/*
 * Receives the data for the remittance form: the DatosRemesa details, a solicitarCombos flag,
 * NumeroOperaciones and MontoTransaccion lists, two drop-down string lists, an idOperacion and a
 * tipoCodigo. Most properties are public @JvmField fields with matching get functions.
 * solicitarCombos is private and is read only through getSolicitarCombos.
 */
package mx.com.dradatro.bancadigital.remesas.data.models.chargeRemesasModels

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import ObmeVia.model6.BaseResponse

class RemesaFormResponse : BaseResponse() {

    @Expose
    @SerializedName(value = "remesa")
    @JvmField var remesa: DatosRemesa? = null

    @Expose
    @SerializedName(value = "solicitarCombos")
    private var solicitarCombos: Boolean? = null

    @Expose
    @SerializedName(value = "transaccionalidadOperaciones")
    @JvmField var transaccionalidadOperaciones: MutableList<NumeroOperaciones>? = null

    @Expose
    @SerializedName(value = "transaccionalidadMontos")
    @JvmField var transaccionalidadMontos: MutableList<MontoTransaccion>? = null

    /**
     * dropDownsShow and dropDownsList are separate string lists. Each stays null when its key is
     * absent, so callers must check for null before iterating.
     */
    @Expose
    @SerializedName(value = "dropDownsShow")
    @JvmField var dropDownsShow: MutableList<String>? = null

    @Expose
    @SerializedName(value = "dropDownsList")
    @JvmField var dropDownsList: MutableList<String>? = null

    @Expose
    @SerializedName(value = "idOperacion")
    @JvmField var idOperacion: String? = null

    @Expose
    @SerializedName(value = "tipoCodigo")
    @JvmField var tipoCodigo: String? = null

    fun getDropDownsList() = dropDownsList

    fun getDropDownsShow() = dropDownsShow

    fun getIdOperacion() = idOperacion

    fun getRemesa() = remesa

    fun getSolicitarCombos() = solicitarCombos

    fun getTipoCodigo() = tipoCodigo

    fun getTransaccionalidadMontos() = transaccionalidadMontos

    fun getTransaccionalidadOperaciones() = transaccionalidadOperaciones

}
