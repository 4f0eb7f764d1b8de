/*
 * Shows or hides a proximity-radar panel when the screen resumes and, if proximity is available,
 * builds a radar connection from the logged-in user's data. Control runs from onResume through
 * updateRadarVisibility to startProximityRadar, which chains a login subscription and a user-name
 * subscription on the main thread. From there initSendingProximityData either connects at once
 * with the known coordinates or first asks for location permission and a fresh fix through two
 * nested callbacks. The three encrypted fields are set in the innermost subscription. radarBuilder
 * is replaced on every connection.
 */
package mx.com.dradatro.bancadigital.utils.scanner

import ObmeVia.analytics.AnalyticsHelperImpl
import ObmeVia.crypto.EncryptWS
import rx.functions.Action1
import ObmeVia.permissions.PermissionRequester
import org.apache.commons.lang3.text.WordUtils

import android.Manifest
import android.content.Context
import android.location.LocationManager
import android.text.TextUtils
import android.view.View

import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent

import com.dradatro.basaair.basabuilder.AirBazBuilder
import com.dradatro.basaair.basaui.basacomponents.basaradaricon.BASARadarIcon

import mx.com.dradatro.bancadigital.application.BadApplication
import mx.com.dradatro.bancadigital.location.LocationHelper
import mx.com.dradatro.bancadigital.location.SimpleLocation
import mx.com.dradatro.bancadigital.login.data.LogIn
import mx.com.dradatro.bancadigital.login.presentation.view.BaseRadarComponent
import mx.com.dradatro.bazdigitalmovil.R

import org.apache.commons.lang3.StringUtils

/**
 * activity is handed to both the radar builder and the permission requester, iconRadar goes only
 * to the builder, and constraintActionProximity is the view whose visibility follows proximity
 * availability.
 */
class PayQrRadarComponentObserver(
    mCtx: Context,
    private val activity: AppCompatActivity,
    private val iconRadar: BASARadarIcon,
    private val constraintActionProximity: ConstraintLayout,
) : LifecycleObserver, BaseRadarComponent() {

    private val context = mCtx
    private val TAG = PayQrRadarComponentObserver::class.java.simpleName
    /**
     * A new builder is assigned on every connectRadarApp call, and nothing here clears it.
     */
    private var radarBuilder: AirBazBuilder? = null
    /**
     * These three stay empty until the user-name subscription in startProximityRadar fires, and
     * then hold the values from the latest login.
     */
    private var encryptedUserName: String = ""
    private var encryptedName: String = ""
    private var encryptedLastName: String = ""
    /**
     * The context and tag reach the base before any lifecycle callback can run.
     */
    init {
        super.setContext(context)
        super.setLogTag(TAG)
    }

    /**
     * The parameters shadow the fields of the same names, so the values always come from the
     * caller. In the permission path they are the values captured when the request was made.
     */
    private fun connectRadarApp(
        encryptedName: String,
        encryptedLastName: String,
        encryptedUserName: String,
        proximityAccount: String,
        latitude: Double,
        longitude: Double
    ) {
        radarBuilder = AirBazBuilder(
            activity,
            encryptedName,
            encryptedLastName,
            proximityAccount, iconRadar,
            environment
        ).apply {
            withRadarConfiguration(R.color.sds_color_secondary1)
            withLatitude(latitude)
            withLongitude(longitude)
            withDeviceColors(radarColors)
            withPhone(encryptedUserName)
            // The radar gets decryptSafeUrl, the counterpart of the encryptSafeUrl used on the
            // name, last name and phone.
            withDecryptData { value -> EncryptWS.decryptSafeUrl(value) }
            build()
        }
    }

    private fun getAccForProximityShippingDeposits(): String {
        // The proximity account is the second element of the hub account status pair; only its
        // presence is logged before it is returned.
        val tempProximityAccount = hubAccountStatus.second
        // Only whether the account is non-empty is printed, never the account itself.
        println("$TAG::for proximity::getAccForProximityShippingDeposits::Cuenta obtenida: ${tempProximityAccount.isNotEmpty()}")
        return hubAccountStatus.second
    }

    private fun initSendingProximityData(
        encryptedName: String,
        encryptedLastName: String,
        encryptedUserName: String,
        proximityAccount: String
    ) {
        val latitude = locationCoordinates.first.toDouble()
        val longitude = locationCoordinates.second.toDouble()
        println("$TAG::initSendingProximityData::Coordenadas latitud $latitude longitud $longitude")
        // These coordinates mean no location is known yet, so a fresh one is requested first
        if (latitude.toString() != "19.02331" && longitude.toString() != "-98.62782") {
            connectRadarApp(
                encryptedName,
                encryptedLastName,
                encryptedUserName,
                proximityAccount,
                latitude,
                longitude
            )
        } else {
            // The callback keeps the four values, because the connection has to wait for
            // permission and then for a location.
            PermissionRequester(activity).request(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION
            ).subscribe(
                LocationPermissionCallback(
                    encryptedName,
                    encryptedLastName,
                    encryptedUserName,
                    proximityAccount
                )
            )
        }
    }
    /**
     * When proximity is unavailable the panel is set to GONE and no radar is started.
     */
    private fun updateRadarVisibility() {
        constraintActionProximity.visibility = if (isProximityAvailable()) View.VISIBLE else View.GONE
        if (isProximityAvailable()) startProximityRadar()
    }

    /**
     * The method is public. Each call makes new subscriptions and ends in a new radar build.
     */
    fun startProximityRadar() {
        loginInteractor.getLogIn()
            .observeOn(rxSchedulersProvider.mainThread())
            .subscribe(object : Action1<LogIn?> {
                override fun call(logIn: LogIn?) {
                    // If the login is null or lacks a name or a phone, nothing further happens and
                    // the radar is not started.
                    if (logIn != null
                        && !TextUtils.isEmpty(logIn.getNombre())
                        && !TextUtils.isEmpty(logIn.getTelefono())
                    ) {
                        AnalyticsHelperImpl().name
                            .observeOn(rxSchedulersProvider.mainThread())
                            .subscribe(object : Action1<String> {
                                override fun call(userName: String) {
                                    encryptedUserName =
                                        EncryptWS.encryptSafeUrl(
                                            run {
                                                // The user name is used as the phone only when it
                                                // has exactly 10 characters and all are digits.
                                                // "5512345678" is kept, while "user01" falls back to
                                                // logIn.getTelefono().
                                                if (userName.length == 10 && StringUtils.isNumeric(
                                                        userName
                                                    )
                                                ) userName else logIn.getTelefono()
                                            }
                                        )

                                    // The shortened name is fully capitalized on spaces before
                                    // encryption, so "ANA MARIA" becomes "Ana Maria".
                                    encryptedName = EncryptWS.encryptSafeUrl(
                                        WordUtils.capitalizeFully(logIn.getNombre().shortenName(), ' ')
                                    )

                                    encryptedLastName = EncryptWS.encryptSafeUrl(
                                        WordUtils.capitalizeFully(logIn.getApePaterno(), ' ')
                                    )

                                    initSendingProximityData(
                                        encryptedName,
                                        encryptedLastName,
                                        encryptedUserName,
                                        getAccForProximityShippingDeposits()
                                    )
                                }
                            })
                    }
                }
            })
    }

    /**
     * All four flags must be true. A single false flag hides the panel in updateRadarVisibility.
     */
    override fun isProximityAvailable(): Boolean {
        return existLogin && showFlowProximityV3 && isNotStartedToken && isShowProximity
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun onCreate() {
        println("$TAG::onCreate called")
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onStart() {
        println("$TAG::onStart called")
    }

    /**
     * This is the only lifecycle handler that does work. Each resume re-checks availability and
     * can start another radar build.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onResume() {
        println("$TAG::onResume called")
        updateRadarVisibility()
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

    /**
     * When permission is denied, call does nothing and no radar is connected.
     */
    private inner class LocationPermissionCallback(
        private val encryptedName: String,
        private val encryptedLastName: String,
        private val encryptedUserName: String,
        private val proximityAccount: String,
    ) : Action1<Boolean> {
        override fun call(granted: Boolean) {
            if (granted) {
                // The location service comes from the application context, not from the
                // constructor's context.
                val manager: LocationManager = BadApplication.getAppContext()
                    .getSystemService(Context.LOCATION_SERVICE) as LocationManager
                LocationHelper.requestLocation(
                    manager,
                    LocationUpdateCallback()
                )
            }
        }

        /**
         * Being nested inner classes, this listener can reach connectRadarApp and the captured
         * values. Each onLocation call connects with the delivered coordinates.
         */
        private inner class LocationUpdateCallback : LocationHelper.LocationListener2 {
            override fun onLocation(mLocation: SimpleLocation) {
                connectRadarApp(
                    encryptedName,
                    encryptedLastName,
                    encryptedUserName,
                    proximityAccount,
                    mLocation.getLatitude(),
                    mLocation.getLongitude()
                )
            }
        }
    }

    companion object
}
