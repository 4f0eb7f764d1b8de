package ObmeVia.game

import ObmeVia.model6.BaseResponse
import ObmeVia.t6.c

/**
 * Both fields default to empty strings when the response omits them.
 */
data class GameUrlResponse(
        @c("idJugador")
        val idJugador: String = "",
        @c("urlJuego")
        val urlJuego: String = ""
) : BaseResponse()
