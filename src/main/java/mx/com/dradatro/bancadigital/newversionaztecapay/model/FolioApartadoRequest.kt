/*
 * Carries one optional folioApartado string for Gson, while extending BaseResponse rather than
 * BaseRequest.
 */
package mx.com.dradatro.bancadigital.newversionaztecapay.model

import ObmeVia.model6.BaseResponse
import com.google.gson.annotations.SerializedName

class FolioApartadoRequest(
    @SerializedName("folioApartado")
    val folioApartado: String? = null
):BaseResponse()
