/*
 * A Gson request body with three optional string fields, each exposed and serialized under its own
 * name, built on BaseRequest typed to itself.
 */
package ObmeVia.release

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import ObmeVia.model6.BaseRequest

data class ReleaseChargeRequest(
    @Expose @SerializedName("ctaAbono") var ctaAbono: String? = null,
    @Expose @SerializedName("numRetencion") var numRetencion: String? = null,
    @Expose @SerializedName("mtcnRetencion") var mtcnRetencion: String? = null,
): BaseRequest<ReleaseChargeRequest>()
