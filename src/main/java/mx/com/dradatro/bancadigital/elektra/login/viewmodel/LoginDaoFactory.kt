/*
 * A no-argument function object that builds a new LoginDaoImpl on each invocation.
 */
package mx.com.dradatro.bancadigital.elektra.login.viewmodel

import mx.com.dradatro.bancadigital.elektra.data.repository.login.LoginDaoImpl

internal object LoginDaoFactory : () -> LoginDaoImpl {
    override fun invoke(): LoginDaoImpl {
        return LoginDaoImpl()
    }
}
