/*
 * Gson request body carrying a new password, a verification code ("codigo") and a timestamp.
 * Equality and hashing cover all three fields.
 */
package mx.com.dradatro.bancadigital.login.data.service.model.recovery

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import ObmeVia.model6.BaseRequest

class UpdatePasswordRequest(

    /**
     * The new password.
     */
    @field:SerializedName("newPassword")
    @field:Expose
    private val newPassword: String,

    /**
     * The verification code.
     */
    @field:SerializedName("codigo")
    @field:Expose
    private val code: String,

    /**
     * The request timestamp.
     */
    @field:SerializedName("timeStamp")
    @field:Expose
    private val timeStamp: String

) : BaseRequest<UpdatePasswordRequest>() {
    override fun equals(other: Any?): Boolean {
        return this === other || (other is UpdatePasswordRequest
                && newPassword == other.newPassword
                && code == other.code
                && timeStamp == other.timeStamp)
    }

    override fun hashCode(): Int {
        // Example: newPassword "a", code "b" and timeStamp "c" give 31*(31*97+98)+99 = 31*3105+99
        // = 96354.
        return 31 * (
                31 * newPassword.hashCode() +
                        code.hashCode()) +
                        timeStamp.hashCode()
    }

    override fun toString(): String {
        return "UpdatePasswordTORequest(newPassword=$newPassword, code=$code, timeStamp=$timeStamp)"
    }

}
