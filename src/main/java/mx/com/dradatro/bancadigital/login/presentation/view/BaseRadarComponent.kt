package mx.com.dradatro.bancadigital.login.presentation.view

import ObmeVia.crypto.EncryptWS
import ObmeVia.accounts2.AccountRepository
import ObmeVia.session.SessionDataRepositoryImpl
import ObmeVia.account.AccountIdProviderImpl
import ObmeVia.scheduling.ObservableTransformerFactory
import ObmeVia.scheduling.SchedulersTransformerFactory
import ObmeVia.service12.LoginService
import ObmeVia.config.DefaultUserAgentProvider

import android.content.Context
import android.text.TextUtils

import com.dradatro.basaair.basamodels.Environment

import mx.com.dradatro.bancadigital.common.adapter.AccountSpinner.entity.AccountAllowed
import mx.com.dradatro.bancadigital.common.util.DeviceUtils
import mx.com.dradatro.bancadigital.location.CombinedLocationProvider
import mx.com.dradatro.bancadigital.location.ILocationObject
import mx.com.dradatro.bancadigital.location.LocationCache
import mx.com.dradatro.bancadigital.login.data.repository.LogInRepositoryImpl
import mx.com.dradatro.bancadigital.login.domain.LogInGateway
import mx.com.dradatro.bancadigital.login.domain.LogInGatewayImpl
import mx.com.dradatro.bancadigital.utils.extensions.getDefaultPreferences
import mx.com.dradatro.bancadigital.utils.extensions.getStringArray2
import mx.com.dradatro.bazdigitalmovil.R

abstract class BaseRadarComponent {


    private var logTag = BaseRadarComponent::class.java.simpleName

    // Time management
    private var startMillisA = 0L
    private var stopMillisA = 0L
    private var startMillisB = 0L
    private var stopMillisB = 0L
    private var context: Context? = null

    /**
     * Always resolves to Environment.BAZPROD.
     */
    private val _enviromentRadar: Environment by lazy {
        defaultEnvironment()
    }


    // (E) => REPOSITORIOS DE DATOS
    // #region REPOSITORIOS DE DATOS
    @get:JvmName("sessionDataRepoValue")
    private val sessionDataRepo: SessionDataRepositoryImpl by lazy {
        SessionDataRepositoryImpl()
    }

    private val _accountRepository: AccountRepository by lazy {
        AccountRepository(sessionDataRepo)
    }

    private val _loginInteractor: LogInGateway by lazy {
        initInteractor()
    }


    // #endregion REPOSITORIOS DE DATOS
    // (S) <= REPOSITORIOS DE DATOS


    // (E) => PARÁMETROS o VARIABLES  DE CONFIGURACIÓN
    // #region PARÁMETROS o VARIABLES  DE CONFIGURACIÓN

    @get:JvmName("existLoginValue") protected val existLogin = getDefaultPreferences().getBoolean(
        "EXIST_LOGIN", false
    )


    @get:JvmName("showFlowProximityV3Value") protected val showFlowProximityV3 = getDefaultPreferences().getBoolean(
        "androidShowFlowProximityV3", false
    )

    /**
     * Preferences are read once, when the object is built. Later changes to the stored values are
     * not picked up. Unlike the other flags, this one defaults to true and can be overridden
     * through setShowProximity.
     */
    @get:JvmName("showProximityValue") @set:JvmName("updateShowProximity") protected var showProximity = getDefaultPreferences().getBoolean("KEY_PARAM_IS_SHOW_PROXIMITY", true)
    private val showProximityAddress =
        getDefaultPreferences().getBoolean("android_ShowProximityAddress", false)

    // #endregion
    // (S) <= PARÁMETROS o VARIABLES  DE CONFIGURACIÓN


    // (E) => COMPONENTES Y LÓGICA TÉCNICA
    // #region COMPONENTES Y LÓGICA TÉCNICA
    private val mRxChedulersProvider: SchedulersTransformerFactory by lazy {
        SchedulersTransformerFactory()
    }

    companion object

    /**
     * Runs only on the first getLoginInteractor call and reads context at that moment. setContext
     * must be called before then, or a null context is handed to the location provider for the
     * life of this object.
     */
    private fun initInteractor(): LogInGateway {
        val logInService = lazy {
            LoginService.Builder(sessionDataRepo).build()
        }

        val locationMemoryCache = lazy {
            LocationCache()
        }
        val logInRepo = lazy {
            LogInRepositoryImpl(logInService.value)
        }
        val locationRepo = lazy {
            CombinedLocationProvider(
                context, locationMemoryCache.value
            )
        }

        // Every lazy above is forced here, so all of these are created right away. They share the
        // same sessionDataRepo instance as getSessionDataRepo and the account repository.
        return LogInGatewayImpl(
            logInRepo.value,
            sessionDataRepo,
            locationRepo.value,
            DefaultUserAgentProvider()
        )

    }

    // #endregion COMPONENTES Y LÓGICA TÉCNICA
    // (S) <= COMPONENTES Y LÓGICA TÉCNICA



    // (E) => COMPONENTES Y LÓGICA DE NEGOCIO
    // #region COMPONENTES Y LÓGICA DE NEGOCIO

    private val _isStartedtoken = lazy {
        // Computed once, on first call to isNotStartedToken. It is true only when both an access
        // token and a non-empty account number exist, so a login or logout after that first read
        // is never seen.
        !startedToken()
    }

    /**
     * Returns true when the token data is missing. A failure while reading it is treated the same
     * as missing, so an exception never reaches the caller.
     */
    private fun startedToken(): Boolean {

        val repoToken = lazy {
            AccountIdProviderImpl()
        }

        return try {

            val viewToken = repoToken.value.getToken()
            val accountNumber = repoToken.value.getAccountId()

            // missing when there is no access token or no account number
            viewToken == null || TextUtils.isEmpty(accountNumber)

        } // fin try

        catch (e: Exception) {
            true
        } //  fin catch

    } //fin: private fun startedToken()

    private fun defaultEnvironment(): Environment {
        return Environment.BAZPROD
    }



    // #endregion COMPONENTES Y LÓGICA DE NEGOCIO
    // (S) <= COMPONENTES Y LÓGICA DE NEGOCIO


    // (E) => MÉTODOS AUXILIARES y FUNCIONES REUTILIZABLES
    // #region MÉTODOS AUXILIARES y FUNCIONES REUTILIZABLES

    protected fun setContext(context: Context?) {
        this.context = context
    }

    protected fun String.shortenName(): String {
        // This prints the full unshortened name to standard output.
        println("$logTag::for proximity::shortenName::El nombre completo es $this")

        // Splits on single spaces only. A leading space makes the first part empty, e.g. " Ana
        // Pérez" returns "". A name without a space is returned unchanged.
        if (isNotEmpty() && contains(" ")) {

            // Dividimos el nombre completo por espacios
            val parts = split(Regex(" "))

            // Retornamos la primera parte (el nombre), ignorando el apellido
            return parts[0]

        }// fin if
        else {
            return this
        }// fin else
    } //fin: protected fun String.shortenName(): String

    /** [shortenName] of [name], for callers that pass the name as an argument. */
    @JvmName("shortenNameOf")
    protected fun shortenName(name: String): String = name.shortenName()

    /**
     * Both ends are set to 0, so getElapsedSecondsB returns 0 until new start and stop values are
     * set.
     */
    protected fun resetTimerB() {
        startMillisB = 0
        stopMillisB = startMillisB
    } //fin: protected fun  resetTimerB()


    /**
     * Both ends are set to 0, so getElapsedSecondsA returns 0 until new start and stop values are
     * set.
     */
    protected fun resetTimerA() {
        startMillisA = 0
        stopMillisA = startMillisA
    } //fin: protected fun  resetTimerA()

    /**
     * Keeps only the seconds within the current minute, not the total. For example, 125000 ms
     * gives 5, not 125. A negative span gives a negative result.
     */
    protected fun secondsPart(millis: Long): Int {
        return ((millis / 1000) % 60).toInt()
    }//fin: protected fun secondsPart(millis: Long): Int

    /**
     * The account number is preferred over the CLABE, which is only used when the number is null
     * or empty.
     */
    protected fun getHubAccountStatus(): Pair<Boolean, String> {
        val accountAllowed: AccountAllowed? = this.getAccountRepository().getDefaultAccount()
        var accountNumber = ""

        if (accountAllowed != null) {
            if (!accountAllowed.accountNumber.isNullOrEmpty()) {
                accountNumber = EncryptWS.decryptSafeUrl(accountAllowed.accountNumber)
            } // fin if
            else if (!accountAllowed.accountClabe.isNullOrEmpty())//else
            {
                accountNumber = EncryptWS.decryptSafeUrl(accountAllowed.accountClabe)
            } // fin else if
        } // fin if

        println("$logTag::doesThisUserHaveAHubAccount::for proximity::Cuenta Recuperada")

        // Must be computed before re-encryption below, because it tests the decrypted value. When
        // no account is found, the returned string is the encryption of an empty string rather
        // than empty.
        val hasHubAccount = accountNumber.isNotEmpty()

        accountNumber = EncryptWS.encryptClean(accountNumber) // String value

        return Pair(hasHubAccount, accountNumber)

    } //fin: protected fun getHubAccountStatus(): Pair<Boolean, String>

    protected fun getRadarColors(): ArrayList<String>{

        // The array resource is picked by the current dark-mode state on each call.
        val isDarkMode: Boolean = DeviceUtils.isDarkMode(this)

        val coloresArray = if (isDarkMode) {
            getStringArray2(R.array.colorsRadarDark)
        } else {
            getStringArray2(R.array.colorsRadarAzt)
        } // fin primer if else
        println("valor de colores ${coloresArray.joinToString()}")

        // A new list is returned on each call, so callers may change it without affecting later
        // calls.
        return ArrayList<String>().apply {
            addAll(coloresArray)
        } // fin ArrayList<String>().apply

    } //fin: protected fun getRadarColors(): ArrayList<String>


    protected fun getLocationCoordinates(): Pair<Double, Double> {
        return Pair(
            ILocationObject.getLatitude().toDouble(),
            ILocationObject.getLongitude().toDouble()
        )
    }//fin: protected fun getLocationCoordinates(): Pair<Double, Double>

    // #endregion MÉTODOS AUXILIARES y FUNCIONES REUTILIZABLES
    // (S) <= MÉTODOS AUXILIARES y FUNCIONES REUTILIZABLES

    protected fun getAccountRepository(): AccountRepository {
        return _accountRepository
    }//fin: protected fun getAccountRepository(): AccountRepository


    protected fun getEnvironment(): Environment {
        return _enviromentRadar
    }//fin: protected fun getEnvironment():Environment


    protected fun getLoginInteractor(): LogInGateway {
        return _loginInteractor
    }//fin: protected fun getLoginInteractor(): LogInGateway

    // (E) => MÉTODOS PARA LA GESTION DE TIEMPOS

    // #region MÉTODOS PARA LA GESTION DE TIEMPOS
    // Getter
    protected fun getContext(): Context? {
        return this.context
    } //fin: protected fun getContext(): Context?

    // Setter

    protected fun setStartMillisA(startMillis: Long) {
        this.startMillisA = startMillis
    }//fin: protected fun setStartMillisA(startMillis:Long)


    protected fun setStopMillisA(stopMillis: Long) {
        this.stopMillisA = stopMillis
    } //fin: protected fun setStopMillisA(stopMillis:Long)

    // Setter

    protected fun setStartMillisB(startMillis: Long) {
        this.startMillisB = startMillis
    }//fin: protected fun setStartMillisB(startMillis:Long)


    protected fun setStopMillisB(stopMillis: Long) {
        this.stopMillisB = stopMillis
    } //fin: protected fun setStopMillisB(stopMillis:Long)


    // #endregion MÉTODOS PARA LA GESTION DE TIEMPOS
    // (S) <= MÉTODOS PARA LA GESTION DE TIEMPOS


    // (E) => MÉTODO PARA LA GESTION DE PARAMETROS
    // #region MÉTODO PARA LA GESTION DE PARAMETROS

    protected fun getShowFlowProximityV3(): Boolean{
        return this.showFlowProximityV3
    } //fin: protected fun getShowFlowProximityV3(): Boolean


    protected fun isNotStartedToken(): Boolean{
        return this._isStartedtoken.value
    } //fin: protected fun isNotStartedToken(): Boolean


    protected fun setShowProximity(showProximity: Boolean) {
        this.showProximity = showProximity
    }

    protected  fun isShowProximity(): Boolean {
        return this.showProximity
    } //fin:protected fun  isShowProximity(): Boolean


    /**
     * This only affects log lines printed after the call, such as those in shortenName and
     * getHubAccountStatus.
     */
    protected fun setLogTag(logTag: String) {
        this.logTag = logTag
    }//fin: protected fun setLogTag(logTag: String)

    protected fun getExistLogin(): Boolean {
        return this.existLogin
    } //fin protected fun getExistLogin(): Boolean

    protected fun getElapsedSecondsB(): Int {
        // If stop was never set after start, the difference is negative and so is the result.
        // resetTimerB makes it 0.
        return this.secondsPart(this.stopMillisB - this.startMillisB)
    }//fin: protected fun getElapsedSecondsB(): Int


    protected fun getElapsedSecondsA(): Int {
        return this.secondsPart(this.stopMillisA - this.startMillisA)
    }//fin: protected fun getElapsedSecondsA(): Int

    protected fun nowMillis(): Long {
        return System.currentTimeMillis()
    } //fin: protected fun nowMillis(): Long


    protected fun getRxSchedulersProvider(): ObservableTransformerFactory {
        return mRxChedulersProvider
    } //fin: protected fun getRxSchedulersProvider(): ObservableTransformerFactory

    /** The radar starts for a known user with the proximity flow on, no soft token started and proximity shown. */
    protected open fun isReadyToStart(): Boolean =
        getExistLogin() && getShowFlowProximityV3() && isNotStartedToken() && isShowProximity()

    /** The scheduler the radar screens deliver results on: the main thread. */
    protected fun ObservableTransformerFactory.mainThread(): rx.Scheduler =
        rx.android.schedulers.AndroidSchedulers.mainThread()

    /** The factory's transformer, under the name the radar screens compose with. */
    protected fun <T> ObservableTransformerFactory.applySchedulers(): rx.Observable.Transformer<T, T> =
        getTransformer()

    /** Whether the radar may be turned on or off from the settings switch; by default, [isReadyToStart]. */
    protected open fun isItSuitableForTurningOnTheRadar(): Boolean = isReadyToStart()

    /** Whether the proximity radar is offered on a payment screen; by default, [isReadyToStart]. */
    protected open fun isProximityAvailable(): Boolean = isReadyToStart()

    protected fun getSessionDataRepo(): SessionDataRepositoryImpl {
        return sessionDataRepo
    }//fin : protected fun getSessionDataRepo(): SessionDataRepositoryImpl

    // #endregion MÉTODO PARA LA GESTION DE PARAMETROS
    // (S) <= MÉTODO PARA LA GESTION DE PARAMETROS


    // The screens built on this class read the values above as properties; each one is the
    // getter of the same name.
    protected val hubAccountStatus: Pair<Boolean, String>
        @JvmName("hubAccountStatusValue") get() = getHubAccountStatus()

    protected val radarColors: ArrayList<String>
        @JvmName("radarColorsValue") get() = getRadarColors()

    protected val locationCoordinates: Pair<Double, Double>
        @JvmName("locationCoordinatesValue") get() = getLocationCoordinates()

    protected val environment: Environment
        @JvmName("environmentValue") get() = getEnvironment()

    protected val loginInteractor: LogInGateway
        @JvmName("loginInteractorValue") get() = getLoginInteractor()

    protected val rxSchedulersProvider: ObservableTransformerFactory
        @JvmName("rxSchedulersProviderValue") get() = getRxSchedulersProvider()

    protected val elapsedSecondsA: Int
        @JvmName("elapsedSecondsAValue") get() = getElapsedSecondsA()

    protected val elapsedSecondsB: Int
        @JvmName("elapsedSecondsBValue") get() = getElapsedSecondsB()

    protected val notStartedToken: Boolean
        @JvmName("notStartedTokenValue") get() = isNotStartedToken()

    protected val isNotStartedToken: Boolean
        @JvmName("isNotStartedTokenValue") get() = isNotStartedToken()

    protected val isShowProximity: Boolean
        @JvmName("isShowProximityValue") get() = isShowProximity()
}
