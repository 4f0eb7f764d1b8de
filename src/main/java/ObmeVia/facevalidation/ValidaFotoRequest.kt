package ObmeVia.facevalidation

import ObmeVia.json.SerializationFlags
import ObmeVia.json.SerializedName
import ObmeVia.core.BaseRequest

/**
 * Request body for photo validation; all fields default to empty strings, so unset values are
 * serialized as "" under the names in SerializedName.
 */
data class ValidaFotoRequest(

    @SerializationFlags
    @SerializedName("fotografia")
    var fotografia: String = "",

    @SerializationFlags
    @SerializedName("facemap")
    var facemap: String = "",

    @SerializationFlags
    @SerializedName("deviceLicenseKey")
    var deviceLicenseKey: String = "",

    @SerializationFlags
    @SerializedName("userAgent")
    var userAgent: String = "",

    ) : BaseRequest<ValidaFotoRequest>()
