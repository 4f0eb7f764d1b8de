/*
 * Request body carrying the trjFis and numTrjNotifi values, which Gson writes under those JSON
 * keys. Each setter returns the same instance, so a request can be filled in one chained
 * expression.
 */
package ObmeVia.nip2

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import ObmeVia.model6.BaseRequest

class CardNotifyRequest : BaseRequest<CardNotifyRequest>() {
    @Expose
    @SerializedName("trjFis")
    private var trjFis: String? = null

    @Expose
    @SerializedName("numTrjNotifi")
    private var numTrjNotifi: String? = null

    fun setNumTrjNotifi(numTrjNotifi: String?): CardNotifyRequest {
        this.numTrjNotifi = numTrjNotifi
        return this
    }

    fun setTrjFis(trjFis: String?): CardNotifyRequest {
        this.trjFis = trjFis
        return this
    }

    /**
     * Lists both fields by name for logging.
     */
    override fun toString(): String =
        org.apache.commons.lang3.builder.ToStringBuilder(this)
            .append("trjFis", trjFis)
            .append("numTrjNotifi", numTrjNotifi)
            .toString()
}
