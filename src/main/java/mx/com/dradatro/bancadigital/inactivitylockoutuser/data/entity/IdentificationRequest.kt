/*
 * Request body sending an identifier, its numeric type (default 0) and an optional timestamp under
 * identificador, tipo and timeStamp.
 */
package mx.com.dradatro.bancadigital.inactivitylockoutuser.data.entity

import com.google.gson.annotations.SerializedName
import ObmeVia.model6.BaseRequest

open class IdentificationRequest(
    @SerializedName("identificador")
    var identified: String,
    @SerializedName("tipo")
    var type: Int? = 0,
    @SerializedName("timeStamp")
    var timeStamp: String? = null
):BaseRequest<IdentificationRequest>()
