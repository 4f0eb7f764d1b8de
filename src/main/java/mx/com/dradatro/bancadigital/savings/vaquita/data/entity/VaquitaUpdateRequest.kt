package mx.com.dradatro.bancadigital.savings.vaquita.data.entity

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import ObmeVia.model6.BaseRequest

/**
 * Update payload: retention number and id are sent as strings here, while VaquitasDetail parses
 * numeroRetencion as an Int, so callers convert between them.
 */
open class VaquitaUpdateRequest(
    @Expose @SerializedName(value = "cuenta") private var account: String? = null,
    @Expose @SerializedName(value = "token") private var token: String? = null,

    @Expose @SerializedName(value = "tipoVaquita") private var vaquitaType: String? = null,
    @Expose @SerializedName(value = "latitud") private var latitude: String? = null,
    @Expose @SerializedName(value = "longitud") private var longitude: String? = null,

    @Expose @SerializedName(value = "numeroRetencion") private var retentionNumber: String? = null,
    @Expose @SerializedName(value = "idVaquita") private var vaquitaId: String? = null,

    @Expose @SerializedName(value = "montoVaquita") private var vaquitaAmount: String? = null,
    @Expose @SerializedName(value = "nombreVaquita") private var vaquitaName: String? = null,
    @Expose @SerializedName(value = "montoOperacion") private var operationAmount: String? = null,
    @Expose @SerializedName(value = "estatusVaquita") private var vaquitaStatus: String? = null
) : BaseRequest<VaquitaUpdateRequest>()
