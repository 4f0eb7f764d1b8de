/*
 * Adds one optional catNormal string, read from the JSON key of that name, to BaseResponse.
 */
package mx.com.dradatro.bancadigital.payments.presentation.services.data.model

import com.google.gson.annotations.SerializedName
import ObmeVia.model6.BaseResponse

class CatNormalRequest(
    @SerializedName("catNormal")
    val catNormal: String? = null
) : BaseResponse()
