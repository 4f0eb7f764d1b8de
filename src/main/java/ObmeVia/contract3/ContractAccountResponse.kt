package ObmeVia.contract3

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * All fields are nullable and mutable, so a response missing any key still builds; callers must
 * check each value before use.
 */
internal data class ContractAccountResponse(
    @Expose
    @SerializedName(value = "urlDocumento")
    var documentUrl: String?,
    @Expose
    @SerializedName(value = "codigoOperacion")
    var operationCode: String?,
    @Expose
    @SerializedName(value = "descripcion")
    var description: String?,
    @Expose
    @SerializedName(value = "tokenCode")
    var tokenCode: String?
) {

    /** The operation code ("0" is success), [operationCode], as the savings screen reads it. */
    val code: String? get() = operationCode
}
