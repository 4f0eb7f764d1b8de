/*
 * A no-argument function object that returns a new LoginEktRepositoryImpl every time it is
 * invoked.
 */
package mx.com.dradatro.bancadigital.elektra.login.viewmodel

import mx.com.dradatro.bancadigital.elektra.login.data.LoginEktRepositoryImpl

internal object LoginEktRepositoryFactory : () -> LoginEktRepositoryImpl {
    override fun invoke(): LoginEktRepositoryImpl {
        return LoginEktRepositoryImpl()
    }
}
