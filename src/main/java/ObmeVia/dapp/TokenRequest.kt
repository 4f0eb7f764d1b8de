/*
 * Builds a token request body through chained setters that each return the same instance. tipo has
 * no setter and stays null, and montoCompra stays 0.0 unless it is set.
 */
package ObmeVia.dapp

import com.google.gson.annotations.SerializedName

class TokenRequest {

    @SerializedName("tokenCode")
    private var tokenCode: String? = null

    @SerializedName("aplicacion")
    private var aplicacion: String? = null

    @SerializedName("tipo")
    private val tipo: String? = null

    @SerializedName("montoCompra")
    private var montoCompra: Double = 0.0

    /**
     * Returns this, so calls can be chained, as in setTokenCode(code).setAplicacion(app).
     */
    fun setAplicacion(aplicacion: String): TokenRequest {
        this.aplicacion = aplicacion
        return this
    }

    fun setMontoCompra(montoCompra: Double): TokenRequest {
        this.montoCompra = montoCompra
        return this
    }

    fun setTokenCode(tokenCode: String): TokenRequest {
        this.tokenCode = tokenCode
        return this
    }
}
