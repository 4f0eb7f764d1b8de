/*
 * Sends a timestamp and a record id under timeStamp and idRegistro. Both are private and null
 * until the chained setters, which return this, fill them.
 */
package mx.com.dradatro.bancadigital.bonus.data.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import ObmeVia.model6.BaseRequest

class TimestampRegistryRequest: BaseRequest<TimestampRegistryRequest>() {

    @SerializedName("timeStamp")
    @Expose
    private var timeStamp: String? = null

    /**
     * Nullable Int, so an id that was never set stays null rather than 0.
     */
    @SerializedName("idRegistro")
    @Expose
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
