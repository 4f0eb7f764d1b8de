package mx.com.dradatro.bancadigital.remesas.data.models.chargeRemesasModels

import ObmeVia.json.SerializationFlags
import ObmeVia.json.SerializedName
import ObmeVia.model6.BaseResponse

/**
 * Response to the charge call; folioOperacion is deserialized but has no getter.
 */
class FolioOperacionResponse : BaseResponse() {

    @SerializationFlags
    @SerializedName(value = "folioOperacion")
    private var folioOperacion: String? = null

    @SerializationFlags
    @SerializedName(value = "folioRetencion")
    private var folioRetencion: String? = null

    /**
     * Nullable Boolean, so a missing key reads as null rather than false.
     */
    @SerializationFlags
    @SerializedName(value = "promoActiva")
    private var promoActiva: Boolean? = null

    @SerializationFlags
    @SerializedName(value = "tipoCodigo")
    private var tipoCodigo: String? = null

    fun getFolioRetencion() = folioRetencion

    fun getPromoActiva() = promoActiva

    fun getTipoCodigo() = tipoCodigo

}
