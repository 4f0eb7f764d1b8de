/*
 * JSON request body holding a token code, an application name and an account, built by chaining
 * setters that each return the same instance. Fields that are never set stay null, and Gson's
 * default settings leave them out.
 */
package mx.com.dradatro.bancadigital.savings.savingdreams.data.model

import com.google.gson.annotations.SerializedName

class DreamListRequest {
    @SerializedName("tokenCode")
    private var tokenCode: String? = null

    @SerializedName("aplicacion")
    private var appName: String? = null

    @SerializedName("cuenta")
    private var account: String? = null

    fun setAppName(appName: String): DreamListRequest {
        this.appName = appName
        return this
    }

    fun setAccount(account: String): DreamListRequest {
        this.account = account
        return this
    }

    fun setTokenCode(tokenCode: String): DreamListRequest {
        this.tokenCode = tokenCode
        return this
    }
}
