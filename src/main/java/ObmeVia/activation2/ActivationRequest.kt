/*
 * Builds the JSON body of an activation request as a chained builder. Each with* call stores one
 * string and returns the same instance. toString serializes that instance with Gson. Fields map to
 * the Spanish wire keys named in @SerializedName. Any field never set stays null, and Gson's
 * default settings leave it out of the JSON.
 */
package ObmeVia.activation2

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.google.gson.GsonBuilder

class ActivationRequest {

    @SerializedName("tokenCode")
    @Expose
    private var tokenCode: String? = null
    @SerializedName("aplicacion")
    @Expose
    private var application: String? = null
    @SerializedName("infoHashActivation")
    @Expose
    private var infoHashActivation: String? = null
    @SerializedName("numero")
    @Expose
    private var mobileNumber: String? = null
    @SerializedName("tokenUsuario")
    @Expose
    private var userToken: String? = null
    @SerializedName("timeStamp")
    @Expose
    private var timestamp: String? = null
    @SerializedName("validador")
    @Expose
    private var validator: String? = null


    fun withApplication(application: String): ActivationRequest {
        this.application = application
        return this
    }

    fun withInfoHashActivation(infoHashActivation: String): ActivationRequest {
        this.infoHashActivation = infoHashActivation
        return this
    }

    fun withMobileNumber(mobileNumber: String): ActivationRequest {
        this.mobileNumber = mobileNumber
        return this
    }

    fun withTimestamp(timestamp: String): ActivationRequest {
        this.timestamp = timestamp
        return this
    }

    fun withUserToken(token: String): ActivationRequest {
        this.userToken = token
        return this
    }

    fun withTokenCode(tokenCode: String): ActivationRequest {
        this.tokenCode = tokenCode
        return this
    }

    fun withValidator(validador: String): ActivationRequest {
        this.validator = validador
        return this
    }

    override fun toString(): String {
        return GsonBuilder().disableHtmlEscaping().create().toJson(this)
    }
}
