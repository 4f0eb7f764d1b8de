/*
 * Gson request body with one "accept" flag, false by default.
 */
package ObmeVia.agreement

import com.google.gson.annotations.SerializedName
import ObmeVia.model6.BaseRequest

internal data class ModelAcuerdoElektraRequest(
    @SerializedName(value = "accept")
    var accept: Boolean = false
) : BaseRequest<ModelAcuerdoElektraRequest>()
