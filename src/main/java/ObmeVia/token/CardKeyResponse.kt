/*
 * Gson model for a card key response, read from Spanish JSON keys into Kotlin properties on top of
 * BaseResponse. Public properties have private setters, so outside code can read them but only
 * Gson's reflective field writes fill them.
 */
package ObmeVia.token

import ObmeVia.model6.BaseResponse
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class CardKeyResponse : BaseResponse() {

    /**
     * The JSON key claveGenerada fills generatedKey; every field stays null when its key is
     * absent.
     */
    @SerializedName("claveGenerada")
    @Expose
    var generatedKey: String? = null
        private set

    @SerializedName("estatus")
    @Expose
    var status: String? = null
        private set

    @SerializedName("contador")
    @Expose
    var counter: String? = null
        private set

    /**
     * Private with no accessor, so the shown code gives no way to read it.
     */
    @SerializedName("codigoRetorno")
    @Expose
    private var returnCode: String? = null

    @SerializedName("descripcionCodigoRetorno")
    @Expose
    private var returnDescription: String? = null

    /**
     * cvvTime is kept as the raw string from tiempoCVV, with no parsing.
     */
    @SerializedName("tiempoCVV")
    @Expose
    var cvvTime: String? = null
        private set
}
