/*
 * Shows or hides a proximity-radar action when the screen resumes, and when it is enabled builds a
 * radar from the logged-in user's encrypted name, surname, phone and a deposit account. Control
 * runs from onResume to updateVisibility to loadUserData, whose two chained subscriptions end in
 * initProximityData. That step either launches the radar with the stored coordinates or first asks
 * for location permission and a device fix before calling launchRadar. The other lifecycle
 * callbacks only log.
 */
package mx.com.dradatro.bancadigital.payments.presentation.supermarket.presentation.fragment

import android.Manifest
import android.content.Context
import android.location.LocationManager
import android.text.TextUtils
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.dradatro.basaair.basabuilder.AirBazBuilder
import com.dradatro.basaair.basaui.basacomponents.basaradaricon.BASARadarIcon
import ObmeVia.analytics.AnalyticsHelperImpl
import ObmeVia.crypto.EncryptWS
import rx.functions.Action1
import ObmeVia.permissions.PermissionRequester
import org.apache.commons.lang3.text.WordUtils
import mx.com.dradatro.bazdigitalmovil.R
import mx.com.dradatro.bancadigital.application.BadApplication
import mx.com.dradatro.bancadigital.location.LocationHelper
import mx.com.dradatro.bancadigital.location.SimpleLocation
import mx.com.dradatro.bancadigital.login.data.LogIn
import mx.com.dradatro.bancadigital.login.presentation.view.BaseRadarComponent
import org.apache.commons.lang3.StringUtils

/**
 * The annotated methods run only after this object is added as an observer to a Lifecycle.
 */
class SuperMarketRadarComponentObserver(
    private val mCtx: Context,
    private val activity: FragmentActivity,
    private val iconRadar: BASARadarIcon,
    private val constraint_action_proximity_market: ConstraintLayout
) : BaseRadarComponent(), LifecycleObserver {
    /**
     * Holds the last radar built by launchRadar; each new launch replaces it.
     */
    private var builder: AirBazBuilder? = null
    private val TAG: String = SuperMarketRadarComponentObserver::class.java.simpleName
    /**
     * These three fields hold URL-safe encrypted values that are set in loadUserData before
     * initProximityData reads them.
     */
    private var mEncNombre: String= ""
    private var mEncApePaterno: String= ""
    private var mEncTelefono: String= ""
    /**
     * Gives the context and tag to the base class at construction, before any lifecycle event can
     * reach this observer.
     */
    init {
        setContext(mCtx)
        setLogTag(TAG)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun onCreate() {
        println("$TAG::onCreate called")
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onResume() {
        println("$TAG::onResume called")
        // Visibility is checked again on every resume, so flag changes made while the screen was
        // paused take effect when it returns.
        updateVisibility()
    }

    private fun updateVisibility() {
        // When the radar is off, the container is GONE and no user data is loaded.
        constraint_action_proximity_market.setVisibility(if (isRadarEnabled()) View.VISIBLE else View.GONE)
        if (isRadarEnabled()) {
            loadUserData()
        }
    }

    /**
     * Emits nothing onward when the login is null or has an empty name or phone.
     */
    fun loadUserData() {
        loginInteractor.getLogIn().compose(rxSchedulersProvider.applySchedulers()).subscribe(Action1 { loginBean: LogIn? ->
            if (loginBean != null && !TextUtils.isEmpty(loginBean.getNombre()) && !TextUtils.isEmpty(loginBean.getTelefono())) {
                val analyticsHelper = AnalyticsHelperImpl()
                analyticsHelper.getName()
                    .compose(rxSchedulersProvider.applySchedulers())
                    .subscribe {
                        // A ten-digit numeric value from getName, such as "0123456789", is used as
                        // the phone; anything else, like "Juan" or a nine-digit string, falls back
                        // to the login phone.
                        mEncTelefono = EncryptWS.encryptSafeUrl(if (it.length == 10 && StringUtils.isNumeric(it)) it else loginBean.getTelefono())
                        mEncNombre = EncryptWS.encryptSafeUrl(WordUtils.capitalizeFully(loginBean.getNombre().shortenName(), ' '))
                        // capitalizeFully with a space delimiter turns "PEREZ LOPEZ" into "Perez
                        // Lopez" before it is encrypted.
                        mEncApePaterno = EncryptWS.encryptSafeUrl(WordUtils.capitalizeFully(loginBean.getApePaterno(), ' '))
                        initProximityData(mEncNombre,mEncApePaterno,mEncTelefono, getAccForProximityShippingDeposits())
                    }
            }
        })
    }

    /**
     * All four flags must be true; any single false hides the action and skips the radar.
     */
    fun isRadarEnabled(): Boolean {
        return (existLogin && showFlowProximityV3
                && notStartedToken && showProximity)
    }

    private fun initProximityData(
        encryptedName: String,
        encryptedLastName: String,
        encryptedPhone: String,
        accountToDeposit: String
    ) {
        val latitude = locationCoordinates.first.toDouble()
        val longitude = locationCoordinates.second.toDouble()

        println("$TAG::initSendingProximityData::Coordenadas latitud $latitude longitud $longitude")

        // Either coordinate equals the fixed reference value: obtain the device location first
        if (latitude.toString() != "19.02331" && longitude.toString() != "-98.62782") {
            // For example, 19.5 and -99.1 go straight to the radar, while 19.5 with -98.62782
            // takes the permission path.
            launchRadar(
                encryptedName,
                encryptedLastName,
                encryptedPhone,
                accountToDeposit,
                latitude,
                longitude
            )
        } else {
            // If permission is denied, the callback does nothing and no radar is built.
            PermissionRequester(this@SuperMarketRadarComponentObserver.activity)
                .request(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
                .subscribe(LocationPermissionCallback(encryptedName,encryptedLastName,encryptedPhone,accountToDeposit))

        }
    }

    /**
     * Captures the four values so they survive the asynchronous permission and location round
     * trips.
     */
    private inner class LocationPermissionCallback(
        private val encryptedName: String,
        private val encryptedLastName: String,
        private val encryptedPhone: String,
        private val accountToDeposit: String
    ) :
        Action1<Boolean> {
        override fun call(granted: Boolean) {
            if (granted) {
                val locationManager =
                    BadApplication.getAppContext().getSystemService(Context.LOCATION_SERVICE) as LocationManager
                // The LocationManager comes from the application context, not from mCtx.
                LocationHelper.requestLocation(locationManager, LocationCallback())
            }
        }

        /**
         * Each location delivered to this listener calls launchRadar again and builds a new radar.
         */
        private inner class LocationCallback : LocationHelper.LocationListener2 {
            override fun onLocationReceived(mLocation: SimpleLocation) {
                launchRadar(
                    encryptedName,
                    encryptedLastName,
                    encryptedPhone,
                    accountToDeposit,
                    mLocation.getLatitude(),
                    mLocation.getLongitude()
                )
            }
        }
    }

    private fun launchRadar(
        encryptedName: String,
        encryptedLastName: String,
        encryptedPhone: String,
        accountToDeposit: String,
        latitude: Double,
        longitude: Double
    ) {
        // Name, surname and account go into the constructor; the phone and coordinates are set
        // afterwards on the builder.
        val builder = AirBazBuilder(
            activity, encryptedName,
            encryptedLastName, accountToDeposit, iconRadar, environment
        )
        builder.withRadarConfiguration(R.color.sds_color_secondary1)
        builder.withLatitude(latitude)
        builder.withLongitude(longitude)
        builder.withDeviceColors(radarColors)
        builder.withPhone(encryptedPhone)
        // Gives the radar library EncryptWS.decryptSafeUrl so it can decode the encrypted values
        // it was given.
        builder.withDecryptData { value: String? ->
            EncryptWS.decryptSafeUrl(
                value
            )
        }
        builder.build()
        this.builder = builder
    }

    /**
     * Returns the second element of hubAccountStatus; the log records only whether it is
     * non-empty, not the account itself.
     */
    private fun getAccForProximityShippingDeposits(): String {
        println("$TAG::for proximity::getAccForProximityShippingDeposits::Cuenta obtenida: ${hubAccountStatus.second.isNotEmpty()}")
        return hubAccountStatus.second
    }


    /**
     * This callback and the stop, pause and destroy ones below only print a trace line.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onStart() {
        println("$TAG::onStart called")
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onStop() {
        println("$TAG::onStop called")
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun onPause() {
        println("$TAG::onPause called")
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        println("$TAG::onDestroy called")
    }
}
