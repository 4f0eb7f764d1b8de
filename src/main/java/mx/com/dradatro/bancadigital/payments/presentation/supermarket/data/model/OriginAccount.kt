/*
 * Maps a response's success flag and origin account from their Spanish keys, starting from false
 * and an empty string.
 */
package mx.com.dradatro.bancadigital.payments.presentation.supermarket.data.model

import com.google.gson.annotations.SerializedName
import ObmeVia.model6.BaseResponse

class OriginAccount(
    @SerializedName("exitoFincado")
    var success: Boolean = false,
    @SerializedName("cuentaOrigen")
    var cuentaOrigen: String = ""
) : BaseResponse()
