/*
 * Recovery request body serialized through Gson; its JSON key is new_password, unlike newPassword
 * in the change request.
 */
package mx.com.dradatro.bancadigital.migration.preactivation.password

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import ObmeVia.model6.BaseRequest
import com.google.gson.GsonBuilder

class RecoverPasswordRequest : BaseRequest<RecoverPasswordRequest>() {

    @Expose
    @SerializedName(value = "new_password")
    private var newPassword: String? = null

    @Expose
    @SerializedName(value = "timeStamp")
    private var timeStamp: String? = null

    fun setNewPassword(newHotword: String): RecoverPasswordRequest {
        newPassword = newHotword
        return this
    }

    /**
     * Nothing in this class sets timeStamp, so it stays null and is left out of this JSON.
     */
    override fun toString(): String {
        return GsonBuilder().disableHtmlEscaping().create().toJson(this)
    }
}
