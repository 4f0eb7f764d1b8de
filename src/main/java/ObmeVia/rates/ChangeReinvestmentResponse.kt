package ObmeVia.rates

import ObmeVia.json.SerializationFlags
import ObmeVia.json.SerializedName

/**
 * operationCode is an Int that stays 0 when the key is missing, so a missing code reads as 0.
 */
class ChangeReinvestmentResponse {
    @SerializedName("codigoOperacion") @SerializationFlags
    val operationCode: Int = 0
    @SerializedName("descripcion") @SerializationFlags
    val description: String? = null
    @SerializedName("folio") @SerializationFlags
    val folio: String? = null
    @SerializedName("data") @SerializationFlags
    private val changeData: ChangeReinvestmentData? = null
}
