package mx.com.dradatro.bancadigital.login.data.service.model.recovery

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import ObmeVia.model6.BaseResponse

/**
 * Server reply with the user's AuthMethod list and name. Both start as null and stay null when the
 * JSON leaves them out.
 */
class ConsultAuthMethodsResponse : BaseResponse() {
    /**
     * The authentication methods.
     */
    @field:SerializedName("metodosAutenticacion")
    @field:Expose
    var listAuthMethods: List<AuthMethod>? = null

    /**
     * The user name.
     */
    @field:SerializedName("nombre")
    @field:Expose
    var username: String? = null
    override fun equals(other: Any?): Boolean {
        // List equality goes element by element, using AuthMethod.equals.
        return this === other || (other is ConsultAuthMethodsResponse
                && listAuthMethods == other.listAuthMethods
                && username == other.username)
    }

    /**
     * A null list adds 0, and Kotlin's nullable hashCode extension also gives 0 for a null
     * username, so an empty response hashes to 0.
     */
    override fun hashCode(): Int = 31 *
            (listAuthMethods?.hashCode() ?: 0) +
            username.hashCode()

    override fun toString(): String =
        "ConsultAuthMethodsTOResponse(listAuthMethods=$listAuthMethods, username=$username)"

}
