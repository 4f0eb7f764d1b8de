/*
 * Starts a proximity radar connection from a screen's lifecycle. On ON_CREATE, startRadarIfReady
 * checks the base component's flags. It either reconnects an existing ConnectionServices or, when
 * the hub account status is active, loads the login record, encrypts the name, last name and user
 * alias, and passes them with the account to sendProximityData. That method uses the stored
 * coordinates unless they match a fixed pair, in which case it asks for location permissions and
 * waits for a fresh fix through LocationCallback. connectRadar builds the ConnectionServices,
 * keeps it for later reconnections and times each connection with the A timer.
 */
package mx.com.dradatro.bancadigital.login.presentation.view

import ObmeVia.analytics.AnalyticsHelperImpl
import ObmeVia.crypto.EncryptWS
import rx.functions.Action1
import ObmeVia.permissions.PermissionRequester
import org.apache.commons.lang3.text.WordUtils
import android.Manifest
import android.content.Context
import android.location.LocationManager
import android.text.TextUtils
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.dradatro.basaair.basacommonsutils.ConnectionServices
import mx.com.dradatro.bancadigital.application.BadApplication
import mx.com.dradatro.bancadigital.location.LocationHelper
import mx.com.dradatro.bancadigital.location.SimpleLocation
import mx.com.dradatro.bancadigital.login.data.LogIn
import org.apache.commons.lang3.StringUtils
import java.lang.System.currentTimeMillis

class LoginRadarComponentObserver constructor(
    mCtx: Context,
    private val activity: AppCompatActivity
) : BaseRadarComponent(), LifecycleObserver {

    private val TAG = LoginRadarComponentObserver::class.java.simpleName

    /**
     * These encrypted values are filled by fetchUserData; they stay empty until a login record
     * with non-empty nombre and telefono is received.
     */
    private var nameDS: String = ""
    private var lastNameDS: String = ""
    private var userNameDS: String = ""
    /**
     * Null until connectRadar runs; startRadarIfReady uses its presence to choose between
     * reconnecting and loading user data again.
     */
    private var connectionServices: ConnectionServices? = null
    private val context2 = mCtx

    /**
     * The base component receives the context and log tag before any lifecycle callback can run.
     */
    init {
        setContext(mCtx)
        setLogTag(TAG)
    }

    /**
     * Carga los datos del usuario si el estado de la cuenta esta activo
     */
    private fun initIfEnabled() {
        // Compared with == true, so a false or null first element skips loading.
        if (hubAccountStatus.first == true) {
            fetchUserData()
        }
    }

    /**
     * Two chained asynchronous reads, the login record first and then the analytics name, both
     * observed on the main thread. Nothing is sent if the record is null or if nombre or telefono
     * is empty, and neither subscription has an error handler.
     */
    fun fetchUserData() {
        loginInteractor.loadLogIn()
            .observeOn(rxSchedulersProvider.mainThread())
            .subscribe(object : Action1<LogIn?> {
                override fun call(sesionData: LogIn?) {
                    sesionData?.takeIf {
                        !TextUtils.isEmpty(it.nombre) && !TextUtils.isEmpty(it.telefono)
                    }?.also {
                        // The alias becomes the user name only when it is exactly 10 characters
                        // and all digits; otherwise telefono is used. For example "5512345678" is
                        // kept, while "abc" or "551234567" falls back to telefono.
                        AnalyticsHelperImpl().name
                            .observeOn(rxSchedulersProvider.mainThread())
                            .subscribe(name@{ alias ->
                                userNameDS = EncryptWS.encryptSafeUrl(
                                    if (alias.length != 10 || !StringUtils.isNumeric(alias))
                                        it.telefono
                                    else
                                        alias
                                )
                                // The result of shortenName is capitalized word by word with space
                                // as the only delimiter, lowercasing the rest of each word, so
                                // "jUAN cARLOS" becomes "Juan Carlos" before encryption.
                                nameDS = EncryptWS.encryptSafeUrl(
                                    WordUtils.capitalizeFully(it.nombre.shortenName(), 0x20.toChar())
                                )
                                // apePaterno gets the same capitalization but no shortening.
                                lastNameDS = EncryptWS.encryptSafeUrl(
                                    WordUtils.capitalizeFully(it.apePaterno, 0x20.toChar())
                                )
                                // Sent once for each alias emission, using the hub account value
                                // read at that moment.
                                sendProximityData(nameDS, lastNameDS, userNameDS, getAccountNumber())
                            })
                    }
                }
            })
    }

    /**
     * Determina si se debe iniciar el RADAR
     */
    override fun isReadyToStart(): Boolean {
        // All four checks must pass; the && chain stops at the first false one.
        return (getExistLogin() && getShowFlowProximityV3() && isNotStartedToken() && isShowProximity())
    }

    /**
     * Obtiene la cuenta para la conexion al servicio de proximidad
     */
    private fun getAccountNumber(): String {
        // Logs only whether the account is non-empty, never its value.
        println("$TAG::for proximity::getAccForProximityShippingDeposits::Cuenta obtenida: ${hubAccountStatus.second.isNotEmpty()}")
        return hubAccountStatus.second
    }

    private fun sendProximityData(
        customName: String,
        customLastName: String,
        customUserAlias: String,
        customAccount: String
    ) {
        // Both coordinates are cast to Number, so any numeric type in the pair is accepted, while
        // a non-numeric value throws ClassCastException.
        val latitude =
            (locationCoordinates.first as Number).toDouble()
        val longitude =
            (locationCoordinates.second as Number).toDouble()
        println("$TAG::initSendingProximityData::Coordenadas latitud $latitude longitud $longitude")
        // The string forms are compared against a fixed pair. The stored coordinates are used only
        // when the latitude differs from the first value and the longitude differs from the
        // second. A match on either one leads to the permission request.
        if ("$latitude" != "19.02331" && "$longitude" != "-98.62782") {
            connectRadar(
                customName,
                customLastName,
                customUserAlias,
                customAccount,
                latitude, longitude
            )
        } else {
            // Both fine and coarse location are requested; only a true result triggers a location
            // request, and a denial or null leaves the radar unconnected.
            PermissionRequester(activity)
                .request(
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION
                )
                .subscribe(object : Action1<Boolean?> {
                    override fun call(aBoolean: Boolean?) {
                        if (aBoolean == true) {
                            LocationHelper.requestLocation(
                                BadApplication.getAppContext().getSystemService(Context.LOCATION_SERVICE) as LocationManager,
                                LocationCallback(
                                    this@LoginRadarComponentObserver, customName, customLastName,
                                    customUserAlias, customAccount
                                )
                            )
                        }
                    }
                })
        }
    }

    /**
     * Carries the already encrypted values so the radar can connect once a location arrives.
     */
    private class LocationCallback constructor(
        private val observer: LoginRadarComponentObserver,
        val customName: String,
        val customLastName: String,
        val customUserAlias: String,
        val customAccount: String
    ) : LocationHelper.LocationListener2 {
        /**
         * Uses the fresh latitude and longitude in place of the stored coordinates.
         */
        override fun onLocation(simpleLocation: SimpleLocation) {
            observer.connectRadar(
                customName,
                customLastName,
                customUserAlias,
                customAccount,
                simpleLocation.latitude,
                simpleLocation.longitude
            )
        }
    }

    /**
     * Each call replaces the previous ConnectionServices. The A timer is started before connect,
     * then stopped, logged and reset in the callback.
     */
    private fun connectRadar(
        customName: String,
        customLastName: String,
        customUserALias: String,
        customAccount: String,
        lat: Double,
        lng: Double,
    ) {
        setStartMillisA(currentTimeMillis())
        connectionServices = ConnectionServices(
            customName, customLastName, lat,
            lng, customAccount, customUserALias, environment
        )
        // The callback receives the number of active users found and closes the timing.
        connectionServices?.connect(radarColors) { integer: Int? ->
            setStopMillisA(currentTimeMillis())
            println("$TAG::El tiempo de respuesta de conexion fue de ${getElapsedSecondsA()} segundos")
            println("$TAG::for proximity::connectRadarApp::Se encontraron $integer usuarios activos")
            resetTimerA()
        }
    }


    /**
     * Reuses the existing connection when there is one, so user data and location are fetched only
     * when no connection has been built yet.
     */
    private fun startRadarIfReady() {
        if (isReadyToStart()) {
            if (connectionServices != null) {
                setStartMillisA(currentTimeMillis())
                connectionServices?.connect(radarColors) { integer: Int? ->
                    setStopMillisA(currentTimeMillis())
                    println("$TAG::El tiempo de respuesta de conexion fue de ${getElapsedSecondsA()} segundos")
                    println("$TAG::for proximity::connectRadarApp::Se encontraron $integer usuarios activos")
                    resetTimerA()
                }
            } else {
                initIfEnabled()
            }
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun onCreate() {
        println("$TAG::onCreate called")
        // This is the only lifecycle event that can start the radar; the other callbacks only log.
        startRadarIfReady()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onStart() {
        println("$TAG::onStart called")
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onResume() {
        println("$TAG::onResume called")
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun onPause() {
        println("$TAG::onPause called")
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onStop() {
        println("$TAG::onStop called")
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        println("$TAG::onDestroy called")
    }
}
