/*
 * Change-password request body whose chained setters fill the new password and token; toString
 * renders it as JSON with Gson.
 */
package mx.com.dradatro.bancadigital.migration.preactivation.password

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import ObmeVia.model6.BaseRequest
import com.google.gson.GsonBuilder

class ChangePasswordRequest : BaseRequest<ChangePasswordRequest>() {

    @Expose
    @SerializedName(value = "newPassword")
    private var newPassword: String? = null
    @Expose
    @SerializedName(value = "token")
    private var token: String? = null

    fun setNewPassword(newHotword: String): ChangePasswordRequest {
        newPassword = newHotword
        return this
    }

    fun setToken(token: String): ChangePasswordRequest {
        this.token = token
        return this
    }

    override fun toString(): String {
        return GsonBuilder().disableHtmlEscaping().create().toJson(this)
    }
}
