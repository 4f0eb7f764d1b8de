package mx.com.dradatro.bancadigital.bonus.data.model

import ObmeVia.json.SerializationFlags
import ObmeVia.json.SerializedName
import ObmeVia.model6.BaseRequest

class TimestampRegistryRequest: BaseRequest<TimestampRegistryRequest>() {

    /**
     * Both fields start null and are set only through the chained setters; each setter returns
     * this so calls can be strung together.
     */
    @SerializedName("timeStamp")
    @SerializationFlags
    private var timeStamp: String? = null

    @SerializedName("idRegistro")
    @SerializationFlags
    private var idRegistro: Int? = null

    fun setIdRegistro(idRegistro: Int): TimestampRegistryRequest {
        this.idRegistro = idRegistro
        return this
    }

    fun setTimeStamp(timeStamp: String): TimestampRegistryRequest {
        this.timeStamp = timeStamp
        return this
    }
}
