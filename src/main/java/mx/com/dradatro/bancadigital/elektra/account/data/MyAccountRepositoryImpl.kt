package mx.com.dradatro.bancadigital.elektra.account.data

import ObmeVia.login3.LoginEKT as LoginEntity
import ObmeVia.mapper2.LoginResponseMapper
import ObmeVia.mapper2.Mapper
import mx.com.dradatro.bancadigital.elektra.data.repository.login.LoginDao
import mx.com.dradatro.bancadigital.elektra.data.repository.login.LoginDaoImpl
import mx.com.dradatro.bancadigital.elektra.login.data.model.response.LoginResponse

/**
 * Repositorio local de la cuenta Elektra.
 * Lee los datos de login desde la fuente local sin peticiones de red.
 *
 * Usa [LoginDao.findLogin] -> [Mapper.map].
 * Si no hay login guardado lanza [IllegalStateException].
 */
public class MyAccountRepositoryImpl : MyAccountDataSource {

    private val loginDao: LoginDao by lazy { LoginDaoImpl() }
    private val loginMapper: Mapper<LoginEntity, LoginResponse> by lazy { LoginResponseMapper() }

    override suspend fun getLoginInformation(): LoginResponse {
        // No saved login is treated as an error rather than as an empty result.
        val login = loginDao.findLogin()
            ?: throw IllegalStateException("User Not found")
        return loginMapper.map(login)
    }
}
