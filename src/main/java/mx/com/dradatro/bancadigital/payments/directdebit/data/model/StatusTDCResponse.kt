package mx.com.dradatro.bancadigital.payments.directdebit.data.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import ObmeVia.model6.BaseResponse
import java.io.Serializable

/**
 * Defaults of false or empty text apply when Kotlin constructs the object directly; a reflective
 * JSON parser may skip constructors and leave missing fields unset.
 */
class StatusTDCResponse(
        @SerializedName("statusCargoAutomatico") @Expose private val statusCargoAutomatico: Boolean = false,
        @SerializedName("descripcionMensajeError") @Expose val descripcionMensajeError: String = "",
        @SerializedName("fechaDePago") @Expose private val fechaDePago: String = "",
        @SerializedName("cuentaClabe") @Expose val cuentaClabe: String = "",
        @SerializedName("proximoPago") @Expose val proximoPago: String = "",
        @SerializedName("periodo") @Expose val periodo: String = "",
        @SerializedName("url") @Expose val url: String = "",
        @SerializedName("mostrarMensaje") @Expose val mostrarMensaje: String = "",
        @SerializedName("enabled") @Expose val enabled: Boolean = false,
        @SerializedName("hidden") @Expose val hidden: Boolean = false,
        @SerializedName("status") @Expose val status: Boolean = false
) : BaseResponse(), Serializable
