/*
 * Welcome screen with two buttons: one opens DontGoStoreActivity, the other opens LoginActivity
 * with isFirstOpenApp set to true, and each logs its own analytics event. From API 23 on, each
 * click first checks location permission and GPS through BaseGpsUtil and shows a non-cancelable
 * LocationDialogFragment when either is off; below API 23 it navigates at once. The dontGoStore
 * flag remembers which button was pressed last, so onResultAccepted, called when that dialog is
 * accepted, goes to the same screen. Below API 23, each resume asks for location permissions,
 * checks the location settings and starts updates, and onPause cancels that chain.
 */
package mx.com.dradatro.bancadigital.signup.presentation

import android.Manifest
import android.annotation.SuppressLint
import android.content.Intent
import android.content.IntentSender
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.Button
import ObmeVia.location3.LocationClient
import ObmeVia.permissions.PermissionRequester
import rx.android.schedulers.AndroidSchedulers
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationSettingsRequest
import mx.com.dradatro.bazdigitalmovil.R
import mx.com.dradatro.bazdigitalmovil.R.id as ViewIds
import mx.com.dradatro.bancadigital.common.base.LocationActivity
import mx.com.dradatro.bancadigital.common.util.ScreenHelper
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.dontgostore.DontGoStoreActivity
import mx.com.dradatro.bancadigital.dontgostore.analitics.DontGoStoreAnalytics
import mx.com.dradatro.bancadigital.dontgostore.analitics.DontGoStoreTracker
import mx.com.dradatro.bancadigital.location.BaseGpsUtil
import mx.com.dradatro.bancadigital.location.LocationDialogFragment
import mx.com.dradatro.bancadigital.location.LocationState
import mx.com.dradatro.bancadigital.login.presentation.view.LoginActivity
import rx.Subscription

class FragmentWelcomeV3: LocationActivity(), LocationDialogFragment.ResultListener {
    private val TAG = "FragmentWelcomeV3"

    /**
     * Unsubscribed in onPause; a new subscription is made on each resume below API 23.
     */
    private var locationSubscription: Subscription? = null
    /**
     * Assigned in onCreate before the click listeners are set, and only read from the API 23+
     * paths.
     */
    private lateinit var gpsUtilClass: BaseGpsUtil
    var v: View? = null
    /**
     * Set by each button before its check runs. For example, tapping btnDontGoStore and then
     * accepting the location dialog opens DontGoStoreActivity, not LoginActivity.
     */
    private var dontGoStore: Boolean = false

    companion object

    @SuppressLint("MissingPermission")
    private fun requestLocationSettings() {
        // Only needed below API 23; newer versions go through BaseGpsUtil
        if (Build.VERSION.SDK_INT >= 23) {
            return
        }

        // The request asks for balanced-power accuracy at a 100 ms interval and stops after five
        // updates. The same request is used both for the settings check and for the updates.
        val locationClient = LocationClient(this)
        val locationRequest = LocationRequest.create()
            .setPriority(LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY)
            .setNumUpdates(5)
            .setInterval(100L)
        // The filter drops a false permission result, so nothing further happens if access is
        // denied. The subscription is kept so onPause can cancel it.
        locationSubscription = PermissionRequester(this)
            .request(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
            .filter { it }
            .observeOn(AndroidSchedulers.mainThread())
            .flatMap {
                locationClient.checkSettings(LocationSettingsRequest
                    .Builder()
                    .addLocationRequest(locationRequest)
                    .setAlwaysShow(true)
                    .build())
            }
            .doOnNext {
                val status = it.status
                // When the user must change a setting, the system resolution dialog starts with
                // request code 555. If that throws SendIntentException, the chain still goes on to
                // request updates.
                if (status.statusCode == CommonStatusCodes.RESOLUTION_REQUIRED) {
                    try {
                        status.startResolutionForResult(this, 555)
                    } catch (e: IntentSender.SendIntentException) {}
                }
            }
            .flatMap {
                // Updates are requested after each settings result, whether or not a resolution
                // was started.
                locationClient.locationUpdates(locationRequest)
            }
            .subscribe({

            }, {})
    }

    /**
     * Same as showLocationDialog, but adds a "registrar" = true argument for the DontGoStore path.
     * Every caller in this class uses the default isGPSon = false.
     */
    private fun showRegistrarLocationDialog(isGPSon: Boolean = false) {
        val bundle = Bundle()
        bundle.putBoolean("registrar", true)
        val dialog = LocationDialogFragment(isGPSon, isCancelable = false)
        dialog.arguments = bundle
        dialog.show(supportFragmentManager, LocationDialogFragment.TAG)
    }

    /**
     * gpsOnCallback runs only when a GpsState reports GPS on. A PermissionState with permission
     * granted does nothing here by itself. Below API 23, fallback runs instead.
     */
    private fun verifyLocationOnClickEvents(gpsOnCallback: () -> Unit, fallback: () -> Unit) {
        if (Build.VERSION.SDK_INT < 23) {
            fallback()
            return
        }

        gpsUtilClass.verifyPermissionAndGps{
            when(it) {
                is LocationState.PermissionState -> if (!it.isPermissionOn) {
                    showLocationDialog()
                }
                is LocationState.GpsState -> {
                    if (it.isGpsOn) {
                        gpsOnCallback()
                    } else {
                        showLocationDialog()
                    }
                }
                else -> {}
            }
        }
    }

    /**
     * Mirrors verifyLocationOnClickEvents, but uses the registrar dialog. Below API 23 it runs the
     * callback directly, since there is no separate fallback.
     */
    private fun verifyLocationRegistrar(gpsOnCallback: () -> Unit) {
        if (Build.VERSION.SDK_INT < 23) {
            gpsOnCallback()
            return
        }

        gpsUtilClass.verifyPermissionAndGps{
            when(it) {
                is LocationState.PermissionState -> if (!it.isPermissionOn) {
                    showRegistrarLocationDialog()
                }
                is LocationState.GpsState -> {
                    if (it.isGpsOn) {
                        gpsOnCallback()
                    } else {
                        showRegistrarLocationDialog()
                    }
                }
                else -> {}
            }
        }
    }

    private fun showLocationDialog(isGPSon: Boolean = false) {
        val dialog = LocationDialogFragment(isGPSon, isCancelable = false)
        dialog.show(supportFragmentManager, LocationDialogFragment.TAG)
    }

    /**
     * Repeats the click navigation and picks the branch from dontGoStore, so the flag must have
     * been set by a click before the dialog was accepted.
     */
    override fun onResultAccepted() {
        if (dontGoStore) {
            startActivity(Intent(this, DontGoStoreActivity::class.java))
            DontGoStoreAnalytics(this).trackDontGoStoreEvent(
                    DontGoStoreTracker.DontGoStoreEvent.ON_DONT_GO_STORE_EVENT_1, null, null)
        } else {
            val intentLogin = Intent(this, LoginActivity::class.java)
            intentLogin.putExtra("isFirstOpenApp", true)
            startActivity(intentLogin)
            DontGoStoreAnalytics(this).trackDontGoStoreEvent(
                    DontGoStoreTracker.DontGoStoreEvent.ON_DONT_GO_STORE_EVENT_62, null, null)
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // ScreenHelper is set up in onCreate and updated again here on each configuration change.
        ScreenHelper.update(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ScreenHelper.setup(this)
        setContentView(R.layout.fragment_welcome_v3)
        // Must be created before the listeners below, because their checks use it.
        gpsUtilClass = BaseGpsUtil()
        Utils.setupStatusBar(this, R.color.flash_green, 0, false, R.color.color_black)

        findViewById<Button>(ViewIds.btnDontGoStore).setOnClickListener {
            dontGoStore = true
            verifyLocationRegistrar {
                DontGoStoreAnalytics(this).trackDontGoStoreEvent(
                    DontGoStoreTracker.DontGoStoreEvent.ON_DONT_GO_STORE_EVENT_1, null, null)
                startActivity(Intent(this, DontGoStoreActivity::class.java))
            }
        }

        findViewById<Button>(ViewIds.btnLogin).setOnClickListener {
            dontGoStore = false
            // Both lambdas do the same thing. The first runs once GPS is confirmed on API 23+, the
            // second runs below API 23.
            verifyLocationOnClickEvents({
                val intentLogin = Intent(this, LoginActivity::class.java)
                intentLogin.putExtra("isFirstOpenApp", true)
                startActivity(intentLogin)
                DontGoStoreAnalytics(this).trackDontGoStoreEvent(
                    DontGoStoreTracker.DontGoStoreEvent.ON_DONT_GO_STORE_EVENT_62, null, null)
            },{
                val intentLogin = Intent(this, LoginActivity::class.java)
                intentLogin.putExtra("isFirstOpenApp", true)
                startActivity(intentLogin)
                DontGoStoreAnalytics(this).trackDontGoStoreEvent(
                    DontGoStoreTracker.DontGoStoreEvent.ON_DONT_GO_STORE_EVENT_62, null, null)
            })
        }
    }

    override fun onResume() {
        super.onResume()
        // A new chain starts on each resume below API 23. From API 23 on, the call returns at
        // once.
        requestLocationSettings()
    }

    override fun onPause() {
        // Cancelling stops the permission, settings and update chain while paused. Clearing the
        // field lets the next resume start a fresh chain.
        locationSubscription?.unsubscribe()
        locationSubscription = null
        super.onPause()
    }
}
