/*
 * Immutable request body of seven required strings; each is marked @Expose and written under the
 * JSON key named in its @SerializedName, not under its Kotlin name.
 */
package ObmeVia.contract3

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * No field has a default, so callers must supply all seven values.
 */
internal data class ContractAccountRequest(
    @Expose
    @SerializedName(value = "idProducto")
    val ideProduct: String,

    @Expose
    @SerializedName(value = "cuentaCliente")
    val clientAccount: String,

    @Expose
    @SerializedName(value = "tasa")
    val rate: String,

    @Expose
    @SerializedName(value = "gatNominal")
    val gatNominal: String,

    @Expose
    @SerializedName(value = "gatReal")
    val gatReal: String,

    @Expose
    @SerializedName(value = "tokenCode")
    val tokenCode: String,

    @Expose
    @SerializedName(value = "aplicacion")
    val applications: String
)
