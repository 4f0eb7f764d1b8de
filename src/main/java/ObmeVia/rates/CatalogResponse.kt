package ObmeVia.rates

import ObmeVia.json.SerializationFlags
import ObmeVia.json.SerializedName

/**
 * The operation code defaults to 0 when absent; the data payload may be null and must be checked.
 */
class CatalogResponse {
    @SerializedName("codigoOperacion") @SerializationFlags
    val operationCode: Int = 0
    @SerializedName("descripcion") @SerializationFlags
    val description: String? = null
    @SerializedName("folio") @SerializationFlags
    val folio: String? = null
    @SerializedName("data") @SerializationFlags
    val data: CatalogData? = null
}
