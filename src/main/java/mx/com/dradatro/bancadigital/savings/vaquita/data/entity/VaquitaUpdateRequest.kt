/*
 * Builds the body of a vaquita update request, sent through Gson under Spanish keys such as
 * numeroRetencion and estatusVaquita. The companion invoke gives callers a second way to build it
 * with the repository's parameter names, and it maps those names onto the private constructor
 * fields.
 */
package mx.com.dradatro.bancadigital.savings.vaquita.data.entity

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import ObmeVia.model6.BaseRequest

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
) : BaseRequest<VaquitaUpdateRequest>() {

    /**
     * Because invoke lives in the companion, a call written as VaquitaUpdateRequest(cuenta = ...,
     * ...) with these names builds through it. The constructor takes retentionNumber sixth and
     * vaquitaId seventh, while invoke takes sigPeriodo sixth and retencion seventh, so a
     * positional call must follow whichever signature it resolves to. Only the first seven
     * parameters are required; estatus, importe, montoActual and nombreVaquita default to null.
     */
    companion object {
        /**
         * The request under the repository's names: cuentaServicio is the encrypted token, importe
         * the operation amount and montoActual the vaquita's current amount. sigPeriodo goes in
         * idVaquita, the one field no other name covers.
         */
        operator fun invoke(
            cuenta: String?,
            cuentaServicio: String?,
            tipoVaquita: String?,
            latitud: String?,
            longitud: String?,
            sigPeriodo: String?,
            retencion: String?,
            estatus: String? = null,
            importe: String? = null,
            montoActual: String? = null,
            nombreVaquita: String? = null
        ): VaquitaUpdateRequest = VaquitaUpdateRequest(
            account = cuenta,
            token = cuentaServicio,
            vaquitaType = tipoVaquita,
            latitude = latitud,
            longitude = longitud,
            retentionNumber = retencion,
            vaquitaId = sigPeriodo,
            vaquitaAmount = montoActual,
            vaquitaName = nombreVaquita,
            operationAmount = importe,
            vaquitaStatus = estatus
        )
    }
}
