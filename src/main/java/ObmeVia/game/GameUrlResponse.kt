/*
 * Game URL response; every constructor parameter has a default, so Gson can use the no-arg
 * constructor and absent keys stay empty strings.
 */
package ObmeVia.game

import ObmeVia.model6.BaseResponse
import com.google.gson.annotations.SerializedName

data class GameUrlResponse(
        @SerializedName("idJugador")
        val idJugador: String = "",
        @SerializedName("urlJuego")
        val urlJuego: String = ""
) : BaseResponse()
