package ObmeVia.contract3

import ObmeVia.json.SerializationFlags
import ObmeVia.json.SerializedName

/**
 * Every field is a non-null String, so numeric values such as the rate and both GAT figures travel
 * as text under the wire names given in each annotation.
 */
internal data class ContractAccountRequest(
    @SerializationFlags
    @SerializedName(value = "idProducto")
    val ideProduct: String,

    @SerializationFlags
    @SerializedName(value = "cuentaCliente")
    val clientAccount: String,

    @SerializationFlags
    @SerializedName(value = "tasa")
    val rate: String,

    @SerializationFlags
    @SerializedName(value = "gatNominal")
    val gatNominal: String,

    @SerializationFlags
    @SerializedName(value = "gatReal")
    val gatReal: String,

    @SerializationFlags
    @SerializedName(value = "tokenCode")
    val tokenCode: String,

    @SerializationFlags
    @SerializedName(value = "aplicacion")
    val applications: String
)
