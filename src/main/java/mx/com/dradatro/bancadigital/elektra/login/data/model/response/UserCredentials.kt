package mx.com.dradatro.bancadigital.elektra.login.data.model.response

/**
 *
 * This class holds the user credentials.
 *
 * @property[username] The username itself.
 * @property[password] The corresponding password itself.
 *
 * */
data class UserCredentials(
    private val username: String = "",
    var password: String = ""
) {
    /**
     * Exposes username read-only while password stays mutable.
     */
    fun getUsername(): String = username
}
