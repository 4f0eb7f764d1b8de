/*
 * Request body with a timeStamp field that Gson serializes under that name, extending the shared
 * BaseRequest.
 */
package mx.com.dradatro.bancadigital.common.base

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import ObmeVia.model6.BaseRequest

data class BaseSessionAsynchronousRequest(
        @Expose
        @SerializedName("timeStamp")
        var timeStamp: String = ""
) : BaseRequest<BaseRequest<*>>()
