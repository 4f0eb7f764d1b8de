package ObmeVia.activation2

import ObmeVia.json.SerializationFlag
import ObmeVia.json.SerializedName
import com.google.gson.GsonBuilder

/**
 * No setter exists for timestamp, so it always serializes as null, or is omitted when Gson drops
 * nulls, as it does by default.
 */
class PasswordChangeRequest {

    @SerializedName("tokenCode")
    @SerializationFlag
    private var tokenCode: String? = null
    @SerializedName("aplicacion")
    @SerializationFlag
    private var application: String? = null
    @SerializedName("new_password")
    @SerializationFlag
    private var newPassword: String? = null
    @SerializedName("timeStamp")
    @SerializationFlag
    private var timestamp: String? = null


    fun withApplication(aplication: String): PasswordChangeRequest {
        this.application = aplication
        return this
    }

    fun withNewPassword(newHotword: String): PasswordChangeRequest {
        this.newPassword = newHotword
        return this
    }

    fun withTokenCode(tokenCode: String): PasswordChangeRequest {
        this.tokenCode = tokenCode
        return this
    }

    /**
     * Same JSON output as ActivationRequest, with HTML escaping disabled.
     */
    override fun toString(): String {
        return GsonBuilder().disableHtmlEscaping().create().toJson(this)
    }
}
