/*
 * Request body holding a token code and an application name, filled through chained setters that
 * each return the same object; Gson writes both under their annotated keys.
 */
package mx.com.dradatro.bancadigital.savings.savingdreams.data.model

import com.google.gson.annotations.SerializedName

class AppTokenRequest {
    @SerializedName("tokenCode")
    private var tokenCode: String? = null

    @SerializedName("aplicacion")
    private var appName: String? = null

    fun setTokenCode(tokenCode: String): AppTokenRequest {
        this.tokenCode = tokenCode
        return this
    }

    fun setAppName(appName: String): AppTokenRequest {
        this.appName = appName
        return this
    }
}
