package ObmeVia.frequent2

import ObmeVia.model6.BaseResponse
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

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
