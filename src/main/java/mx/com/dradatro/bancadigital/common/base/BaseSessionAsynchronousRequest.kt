package mx.com.dradatro.bancadigital.common.base

import ObmeVia.json.SerializationFlags
import ObmeVia.json.SerializedName
import ObmeVia.model6.BaseRequest

/**
 * Its only field is timeStamp, which defaults to an empty string when not set.
 */
data class BaseSessionAsynchronousRequest(
        @SerializationFlags
        @SerializedName("timeStamp")
        var timeStamp: String = ""
) : BaseRequest<BaseRequest<*>>()
