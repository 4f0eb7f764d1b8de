package ObmeVia.nip2

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import ObmeVia.model6.BaseRequest

/**
 * Request body with seven nullable string fields: trjFis, cnt, cvv, token, latitud, longitud and
 * numTrjNotifi. Gson writes each one under the key of the same name. Every setter stores its value
 * and returns this so calls can be chained, and any field left unset stays null.
 */
class CardPaymentRequest : BaseRequest<CardPaymentRequest>() {
    @Expose
    @SerializedName("trjFis")
    private var trjFis: String? = null

    @Expose
    @SerializedName("cnt")
    private var cnt: String? = null

    @Expose
    @SerializedName("cvv")
    private var cvv: String? = null

    @Expose
    @SerializedName("token")
    private var token: String? = null

    /**
     * Coordinates are held as strings, so their format is up to the caller.
     */
    @Expose
    @SerializedName("latitud")
    private var latitud: String? = null

    @Expose
    @SerializedName("longitud")
    private var longitud: String? = null

    @Expose
    @SerializedName("numTrjNotifi")
    private var numTrjNotifi: String? = null

    fun setTrjFis(trjFis: String?): CardPaymentRequest {
        this.trjFis = trjFis
        return this
    }

    fun setCnt(cnt: String?): CardPaymentRequest {
        this.cnt = cnt
        return this
    }

    fun setCvv(cvv: String?): CardPaymentRequest {
        this.cvv = cvv
        return this
    }

    fun setToken(token: String?): CardPaymentRequest {
        this.token = token
        return this
    }

    fun setLatitud(latitud: String?): CardPaymentRequest {
        this.latitud = latitud
        return this
    }

    fun setLongitud(longitud: String?): CardPaymentRequest {
        this.longitud = longitud
        return this
    }

    fun setNumTrjNotifi(numTrjNotifi: String?): CardPaymentRequest {
        this.numTrjNotifi = numTrjNotifi
        return this
    }

    /**
     * ToStringBuilder prints every field in declaration order, including null ones.
     */
    override fun toString(): String =
        org.apache.commons.lang3.builder.ToStringBuilder(this)
            .append("trjFis", trjFis)
            .append("cnt", cnt)
            .append("cvv", cvv)
            .append("token", token)
            .append("latitud", latitud)
            .append("longitud", longitud)
            .append("numTrjNotifi", numTrjNotifi)
            .toString()
}
