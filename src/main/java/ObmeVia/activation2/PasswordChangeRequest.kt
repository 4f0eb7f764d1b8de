/*
 * Builds the JSON body of a password change request. The with* calls set the token code,
 * application and new password, and each returns the same instance for chaining. toString
 * serializes it with Gson without HTML escaping. timeStamp has no setter here, so it stays null
 * and Gson leaves it out.
 */
package ObmeVia.activation2

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.google.gson.GsonBuilder

class PasswordChangeRequest {

    @SerializedName("tokenCode")
    @Expose
    private var tokenCode: String? = null
    @SerializedName("aplicacion")
    @Expose
    private var application: String? = null
    @SerializedName("new_password")
    @Expose
    private var newPassword: String? = null
    @SerializedName("timeStamp")
    @Expose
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

    override fun toString(): String {
        return GsonBuilder().disableHtmlEscaping().create().toJson(this)
    }
}
