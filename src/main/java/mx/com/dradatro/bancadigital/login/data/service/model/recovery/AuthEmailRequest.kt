/*
 * Gson request body with an email, serialized as "correo", and a timestamp. Equality and hashing
 * cover both fields.
 */
package mx.com.dradatro.bancadigital.login.data.service.model.recovery

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import ObmeVia.model6.BaseRequest

class AuthEmailRequest(

    /**
     * The user email.
     */
    @field:SerializedName("correo")
    @field:Expose
    private val email: String,

    /**
     * The request timestamp.
     */
    @field:SerializedName("timeStamp")
    @field:Expose
    private val timeStamp: String

) : BaseRequest<AuthEmailRequest>() {

    override fun equals(other: Any?): Boolean {
        // Only email and timeStamp are compared; super.equals is not called, so state inherited
        // from BaseRequest plays no part.
        return this === other || (other is AuthEmailRequest
                && email == other.email
                && timeStamp == other.timeStamp)
    }

    /**
     * Computed as 31 * email hash + timeStamp hash, so requests that are equal always hash alike.
     */
    override fun hashCode(): Int = 31 * email.hashCode() + timeStamp.hashCode()

    override fun toString(): String = "AuthEmailTORequest(email=$email, timeStamp=$timeStamp)"
}
