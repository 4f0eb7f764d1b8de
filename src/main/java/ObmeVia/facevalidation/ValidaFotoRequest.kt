/*
 * Request body for photo validation: four Gson-exposed string fields, each defaulting to empty and
 * serialized under the shown names, extending BaseRequest with itself as the type parameter.
 */
package ObmeVia.facevalidation

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import ObmeVia.advisor2.BaseRequest

data class ValidaFotoRequest(

    @Expose
    @SerializedName("fotografia")
    var fotografia: String = "",

    @Expose
    @SerializedName("facemap")
    var facemap: String = "",

    @Expose
    @SerializedName("deviceLicenseKey")
    var deviceLicenseKey: String = "",

    @Expose
    @SerializedName("userAgent")
    var userAgent: String = "",

    ) : BaseRequest<ValidaFotoRequest>()
