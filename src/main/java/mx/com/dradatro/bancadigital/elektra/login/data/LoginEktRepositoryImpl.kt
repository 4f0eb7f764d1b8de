/*
 * Logs a user in and keeps what the login returns. login sends the request through the login API
 * service, then copies the token and the cdpMinima flag into the shared session state. It encrypts
 * cdp and stores the response through the DAO, inserting a new record or updating the existing
 * one. loginBaz instead runs the gateway's full log-in with the analytics helper's credentials and
 * an encrypted device id. The name getters read the login record with id 0 through the login
 * repository. Every collaborator is built lazily on first use, and the repository, API service and
 * gateway share one session data repository instance.
 */
package mx.com.dradatro.bancadigital.elektra.login.data

import ObmeVia.auth.request.LoginRequest
import ObmeVia.config.DefaultUserAgentProvider
import ObmeVia.config.UserAgentProvider
import ObmeVia.login3.LoginEKT as LoginEkt
import ObmeVia.login2.LoginApiService
import ObmeVia.mapper2.LoginToProfileMapper
import ObmeVia.mapper2.Mapper
import ObmeVia.service12.LoginService
import ObmeVia.session.SessionState
import ObmeVia.session.SessionDataRepository
import ObmeVia.session.SessionDataRepositoryImpl
import ObmeVia.analytics.AnalyticsHelperImpl as HotwordStore
import ObmeVia.analytics.AnalyticsHelper as UserRepository
import mx.com.dradatro.bancadigital.codi.codibase.logic.CodiCrypto
import mx.com.dradatro.bancadigital.common.util.DeviceInfo
import mx.com.dradatro.bancadigital.elektra.data.repository.login.LoginDao
import mx.com.dradatro.bancadigital.elektra.data.repository.login.LoginDaoImpl
import mx.com.dradatro.bancadigital.elektra.login.data.model.response.LoginResponse
import mx.com.dradatro.bancadigital.elektra.login.data.model.response.UserCredentials
import mx.com.dradatro.bancadigital.elektra.util.common.EKTGlobalVariables
import mx.com.dradatro.bancadigital.elektra.util.encryption.EncryptElektraAes
import mx.com.dradatro.bancadigital.elektra.util.extensions.awaitSingle
import mx.com.dradatro.bancadigital.elektra.util.extensions.awaitSingleOrDefault
import mx.com.dradatro.bancadigital.elektra.util.extensions.awaitSingleOrNull
import mx.com.dradatro.bancadigital.elektra.util.extensions.awaitValidated
import mx.com.dradatro.bancadigital.elektra.util.extensions.isSaveable
import mx.com.dradatro.bancadigital.login.data.repository.LogInRepository
import mx.com.dradatro.bancadigital.login.data.repository.LogInRepositoryImpl
import mx.com.dradatro.bancadigital.login.domain.LogInGateway
import mx.com.dradatro.bancadigital.login.domain.LogInGatewayImpl

class LoginEktRepositoryImpl: LoginDataSource {
    /**
     * Created once and handed to the login service builder, the API service builder and the
     * gateway, so all three work on the same session data.
     */
    private val sessionDataRepository: SessionDataRepository by lazy { SessionDataRepositoryImpl() }
    private val loginRepository: LogInRepository by lazy {
        LoginService.Builder(sessionDataRepository).build()
            .let { LogInRepositoryImpl(it) }
    }
    private val loginEKTService: LoginApiService by lazy {
        LoginApiService.LoginServiceBuilder(sessionDataRepository).build()
    }

    private val applicationRepository: UserAgentProvider by lazy { DefaultUserAgentProvider() }
    private val userRepository: UserRepository by lazy { HotwordStore() }
    private val loginInteractor: LogInGateway by lazy {
        // The third argument is passed as null.
        LogInGatewayImpl(
            loginRepository,
            sessionDataRepository,
            null,
            applicationRepository
        )
    }
    private val loginDao: LoginDao by lazy { LoginDaoImpl() }
    private val loginMapper: Mapper<LoginResponse, LoginEkt> by lazy { LoginToProfileMapper() }

    override suspend fun getUserLastName(): String {
        // Reads the record with id 0, and if apePaterno is present it alone is the result;
        // otherwise the record is read a second time and its apeMaterno, prefixed with a space, is
        // used.
        val lastName: String? = loginRepository.getLogInById(0).awaitSingleOrNull()?.apePaterno
            ?: " " + loginRepository.getLogInById(0).awaitSingleOrNull()?.apeMaterno

        return lastName ?: ""
    }

    override suspend fun getUserCredentials(): UserCredentials {
        // Each value falls back to the given "" default through awaitSingleOrDefault, so the
        // returned credentials are built from non-null strings.
        val username = userRepository.name.awaitSingleOrDefault("")
        val password = userRepository.password.awaitSingleOrDefault("")
        return UserCredentials(username, password)
    }

    override suspend fun getUserName(): String {
        return loginRepository.getLogInById(0).awaitSingleOrNull()?.nombre ?: ""
    }

    override suspend fun login(credentials: LoginRequest) {
        // Set before the request so the call carries the app value from the user agent provider.
        credentials.aplicacion = applicationRepository.app
        val logInResponse = loginEKTService.doLogin(credentials).awaitValidated()
        SessionState.isActive = logInResponse.cdpMinima
        SessionState.token = logInResponse.access
        // The !! throws when ektId is null, which ends login after the session state is set but
        // before cdp is encrypted and before anything is saved.
        EKTGlobalVariables.getProductData().code = logInResponse.ektId!!
        // cdp is encrypted in place before saving, so the stored record never holds the plain
        // value. SessionState.isActive takes cdpMinima, not cdp.
        logInResponse.cdp = EncryptElektraAes.instance.encrypt(logInResponse.cdp)
        saveLoginInformation(logInResponse)
    }

    override suspend fun loginBaz() {
        val name = userRepository.name.awaitSingleOrDefault("")
        val password = userRepository.password.awaitSingleOrDefault("")
        val model = DeviceInfo.getModel()
        val maker = DeviceInfo.getManufacturer()
        // The fixed suffix is appended to the Android id before it is encrypted together with the
        // model and maker.
        val androidId = DeviceInfo.getAndroidId()+"-mx.com.dradatro.bancadigitalv2"
        val encryptedIvAndroidId = CodiCrypto().encryptWithKeysBase64(model,maker,androidId)
        // The bank's full log-in: no temporary password, not biometric, not tactical, then the
        // encrypted device id, the model and the maker.
        loginInteractor.logInFull(
            name,
            password,
            "",
            false,
            false,
            encryptedIvAndroidId,
            model,
            maker,
        ).awaitSingle()
    }

    private suspend fun saveLoginInformation(loginResponse: LoginResponse) {
        // Mapping runs before the saveable check, so a response that fails the check is still
        // mapped but never written.
        val creditCardEntity = loginMapper.map(loginResponse)

        if (!loginResponse.isSaveable()) {
            return
        }

        // Verificar si el login ya existe
        val existingLogin = loginDao.findLogin()

        // With no stored login the mapped entity is inserted; otherwise the stored record is
        // updated through the call whose name keeps contact information out of the update.
        if (existingLogin == null) {
            loginDao.saveLogin(creditCardEntity)
        } else {
            loginDao.updateLoginInformationExceptContactInformation(creditCardEntity)
        }
    }
}
