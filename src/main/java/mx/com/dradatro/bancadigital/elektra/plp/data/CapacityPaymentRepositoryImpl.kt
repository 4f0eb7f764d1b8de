/*
 * Gives the payment capacity of the stored login, found through a lazily created LoginDao, or 0
 * when no login is stored.
 */
package mx.com.dradatro.bancadigital.elektra.plp.data

import mx.com.dradatro.bancadigital.elektra.data.repository.login.LoginDao
import mx.com.dradatro.bancadigital.elektra.data.repository.login.LoginDaoImpl

class CapacityPaymentRepositoryImpl : CapacityPaymentProvider {

    private val loginDao: LoginDao by lazy { LoginDaoImpl() }

    override suspend fun getCapacityPayment(): Long {
        val login = loginDao.findLogin()
        return login?.paymentCapacity() ?: 0L
    }
}
