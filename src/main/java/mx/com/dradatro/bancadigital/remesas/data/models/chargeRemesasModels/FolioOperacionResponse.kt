/*
 * Reads an operation result that carries an operation folio, a retention folio, a promoActiva flag
 * and a tipoCodigo. Getters expose the retention folio, the flag and tipoCodigo.
 */
package mx.com.dradatro.bancadigital.remesas.data.models.chargeRemesasModels

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import ObmeVia.model6.BaseResponse

class FolioOperacionResponse : BaseResponse() {

    @Expose
    @SerializedName(value = "folioOperacion")
    private var folioOperacion: String? = null

    @Expose
    @SerializedName(value = "folioRetencion")
    private var folioRetencion: String? = null

    /**
     * This is a nullable Boolean, so null means the key was missing or null, which is distinct
     * from an explicit false.
     */
    @Expose
    @SerializedName(value = "promoActiva")
    private var promoActiva: Boolean? = null

    @Expose
    @SerializedName(value = "tipoCodigo")
    @JvmField var tipoCodigo: String? = null

    fun getFolioRetencion() = folioRetencion

    fun getPromoActiva() = promoActiva

    fun getTipoCodigo() = tipoCodigo

}
