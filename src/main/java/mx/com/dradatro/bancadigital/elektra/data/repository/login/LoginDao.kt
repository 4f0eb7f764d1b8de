/*
 * Suspend operations to read, save and partly update a stored login, with contact details updated
 * apart from other fields.
 */
package mx.com.dradatro.bancadigital.elektra.data.repository.login

import ObmeVia.login3.LoginEKT as LoginEkt

interface LoginDao {
    suspend fun updateContactInformation(email: String?, phoneNumber: String?)
    suspend fun findLogin(): LoginEkt?
    suspend fun updateLoginInformationExceptContactInformation(loginEKT: LoginEkt)
    suspend fun saveLogin(loginEkt: LoginEkt)
}
