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
) : BaseResponse(), Serializable {

    /** True when the service could not tell the card's direct-debit state. */
    @SerializedName("error") @Expose val error: Boolean = false

    /** "true" when the card is blocked and no direct debit can be set up on it. */
    @SerializedName("bloqueado") @Expose val bloqueado: String = ""

    /** Whether the automatic charge is active. */
    val cargoActivo: Boolean
        get() = statusCargoAutomatico

    /** The payment date. */
    val fechaPago: String
        get() = fechaDePago

    /** The service's error text. */
    val mensaje: String
        get() = descripcionMensajeError
}
