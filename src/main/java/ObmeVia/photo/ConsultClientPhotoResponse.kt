package ObmeVia.photo

import ObmeVia.model6.BaseResponse
import ObmeVia.t6.c

/**
 * When the response has no "tieneFoto" field, the value stays false.
 */
data class ConsultClientPhotoResponse(
        @c("tieneFoto") @ObmeVia.t6.a_2 var tieneFoto: Boolean = false) : BaseResponse()
