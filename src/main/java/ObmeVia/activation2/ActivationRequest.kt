package ObmeVia.activation2

import ObmeVia.json.SerializationFlag
import ObmeVia.json.SerializedName
import com.google.gson.GsonBuilder

/**
 * Fields are set through chained with* calls; any that is never set stays null.
 */
class ActivationRequest {

    @SerializedName("tokenCode")
    @SerializationFlag
    private var tokenCode: String? = null
    @SerializedName("aplicacion")
    @SerializationFlag
    private var application: String? = null
    @SerializedName("infoHashActivation")
    @SerializationFlag
    private var infoHashActivation: String? = null
    @SerializedName("numero")
    @SerializationFlag
    private var mobileNumber: String? = null
    @SerializedName("tokenUsuario")
    @SerializationFlag
    private var userToken: String? = null
    @SerializedName("timeStamp")
    @SerializationFlag
    private var timestamp: String? = null
    @SerializedName("validador")
    @SerializationFlag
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
