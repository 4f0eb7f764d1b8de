package ObmeVia.contract3

import ObmeVia.json.SerializationFlags
import ObmeVia.json.SerializedName

/**
 * All fields are nullable and mutable, so a response missing any key still builds; callers must
 * check each value before use.
 */
internal data class ContractAccountResponse(
    @SerializationFlags
    @SerializedName(value = "urlDocumento")
    var documentUrl: String?,
    @SerializationFlags
    @SerializedName(value = "codigoOperacion")
    var operationCode: String?,
    @SerializationFlags
    @SerializedName(value = "descripcion")
    var description: String?,
    @SerializationFlags
    @SerializedName(value = "tokenCode")
    var tokenCode: String?
)
