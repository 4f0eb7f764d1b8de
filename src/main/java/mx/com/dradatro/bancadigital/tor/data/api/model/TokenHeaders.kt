/*
 * Three private strings are set through chained setters that each return this, and are read back
 * only as JSON from toString. For example,
 * TokenHeaders().setAplicacion(a).setIcu(b).setTokenCode(c).toString() yields an object with the
 * keys tokenCode, aplicacion and icu, with HTML escaping off.
 */
package mx.com.dradatro.bancadigital.tor.data.api.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.google.gson.GsonBuilder

class TokenHeaders {
    @SerializedName("tokenCode")
    @Expose
    private var tokenCode: String? = null

    @SerializedName("aplicacion")
    @Expose
    private var aplicacion: String? = null

    @SerializedName("icu")
    @Expose
    private var icu: String? = null

    fun setAplicacion(aplicacion: String?): TokenHeaders {
        this.aplicacion = aplicacion
        return this
    }

    fun setIcu(icu: String?): TokenHeaders {
        this.icu = icu
        return this
    }

    fun setTokenCode(tokenCode: String?): TokenHeaders {
        this.tokenCode = tokenCode
        return this
    }

    override fun toString(): String {
        return GsonBuilder().disableHtmlEscaping()
                .create()
                .toJson(this)
    }
}
