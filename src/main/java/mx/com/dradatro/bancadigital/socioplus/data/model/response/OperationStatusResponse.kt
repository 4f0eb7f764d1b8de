/*
 * A response model with an initial contribution amount and a unit value, both read from Spanish
 * JSON keys as nullable strings.
 */
package mx.com.dradatro.bancadigital.socioplus.data.model.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import ObmeVia.model6.BaseResponse

data class OperationStatusResponse(
    @Expose
    @SerializedName("aportacionInicial")
    var initOpeningAmount: String? = null,
    @Expose
    @SerializedName("valorUnidad")
    var unitValue: String? = null,
) : BaseResponse()
