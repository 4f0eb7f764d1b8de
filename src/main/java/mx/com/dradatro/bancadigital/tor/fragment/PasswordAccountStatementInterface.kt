/*
 * Callback through which the password dialog hands over the confirmed password.
 */
package mx.com.dradatro.bancadigital.tor.fragment

interface PasswordAccountStatementInterface {
    fun onPasswordSubmitted(password: String)
}
