package ObmeVia.frequent2

import ObmeVia.base.BaseResponse
import ObmeVia.json.Expose
import ObmeVia.json.SerializedName

/**
 * Modelo de respuesta con el identificador del frecuente
 */
class FrequentIdModel : BaseResponse() {

    /**
     * Private, so the "idFrecuente" value is only filled by deserialization.
     */
    @SerializedName("idFrecuente")
    @Expose
    private var idFrequent: String? = null


}
