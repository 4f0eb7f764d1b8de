package mx.com.dradatro.bancadigital.location

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationManager
import android.net.Uri
import android.os.Build
import android.provider.Settings
import androidx.activity.result.IntentSenderRequest
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import mx.com.dradatro.bancadigital.application.BadApplication

/**
 * Checks the location permission and whether the location is switched on, and reads the last
 * known position. Results arrive through callbacks as [LocationState]s.
 */
class BaseGpsUtil(private val context: Context = BadApplication.getAppContext()) {

    private val locationManager: LocationManager
        get() = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager

    fun isPermissionGranted(): Boolean =
        ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) ==
            PackageManager.PERMISSION_GRANTED

    fun isGpsEnabled(): Boolean =
        locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER) ||
            locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)

    /**
     * Reports [LocationState.PermissionState] and, when the permission is granted, then
     * [LocationState.GpsState].
     */
    fun verifyPermissionAndGps(callback: (LocationState) -> Unit) {
        val granted = isPermissionGranted()
        callback(LocationState.PermissionState(granted))
        if (granted) callback(LocationState.GpsState(isGpsEnabled()))
    }

    fun checkPermissions(callback: (LocationState) -> Unit) = verifyPermissionAndGps(callback)

    fun checkLocationState(callback: (LocationState) -> Unit) = verifyPermissionAndGps(callback)

    /** Reports [LocationState.GpsState] only. */
    fun checkLocation(callback: (LocationState) -> Unit) = callback(LocationState.GpsState(isGpsEnabled()))

    fun checkGpsEnabled(callback: (Boolean) -> Unit) = callback(isGpsEnabled())

    /**
     * [LocationState.Denied] when the permission can still be asked for, [LocationState.Pending]
     * when the user refused it for good (only the app settings can grant it),
     * [LocationState.Unavailable] when it is granted but the location is off, and
     * [LocationState.GpsState] (on) when everything is ready.
     */
    fun checkLocationPermission(activity: Activity, callback: (LocationState) -> Unit) {
        when {
            !isPermissionGranted() && wasAskedBefore(activity) &&
                !ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.ACCESS_FINE_LOCATION) ->
                callback(LocationState.Pending)
            !isPermissionGranted() -> {
                markAsked(activity)
                callback(LocationState.Denied)
            }
            !isGpsEnabled() -> callback(LocationState.Unavailable)
            else -> callback(LocationState.GpsState(true))
        }
    }

    /**
     * Asks Google Play services whether the location settings need a change; the callback gets
     * the request that shows the system dialog for it, or null when nothing can be resolved.
     */
    fun resolveLocationSettings(callback: (IntentSenderRequest?) -> Unit) {
        val request = LocationSettingsRequest.Builder()
            .addLocationRequest(LocationRequest.create().setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY))
            .build()
        LocationServices.getSettingsClient(context).checkLocationSettings(request)
            .addOnSuccessListener { callback(null) }
            .addOnFailureListener { e ->
                if (e is ResolvableApiException) {
                    callback(IntentSenderRequest.Builder(e.resolution).build())
                } else {
                    callback(null)
                }
            }
    }

    /**
     * [LocationState.CoordinatesState] with the newest fix any provider holds,
     * [LocationState.MockLocation] when that fix comes from a mock provider, or
     * [LocationState.Unavailable] when there is no fix or no permission.
     */
    @SuppressLint("MissingPermission")
    fun getLastKnownLocation(callback: (LocationState) -> Unit) {
        if (!isPermissionGranted()) {
            callback(LocationState.Unavailable)
            return
        }
        val manager = locationManager
        val location = manager.getProviders(true)
            .mapNotNull { provider -> manager.getLastKnownLocation(provider) }
            .maxByOrNull { it.time }
        when {
            location == null -> callback(LocationState.Unavailable)
            isMock(location) -> callback(LocationState.MockLocation)
            else -> callback(LocationState.CoordinatesState(Pair(location.latitude, location.longitude)))
        }
    }

    fun getLastLocation(callback: (LocationState) -> Unit) = getLastKnownLocation(callback)

    /** Opens this app's page in the system settings, where the permission can be granted. */
    fun openAppSettings() {
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", context.packageName, null))
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }

    @Suppress("DEPRECATION")
    private fun isMock(location: Location): Boolean =
        if (Build.VERSION.SDK_INT >= 31) location.isMock else location.isFromMockProvider

    private fun wasAskedBefore(activity: Activity): Boolean =
        activity.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getBoolean(KEY_ASKED, false)

    private fun markAsked(activity: Activity) {
        activity.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putBoolean(KEY_ASKED, true).apply()
    }

    private companion object {
        const val PREFS = "base_gps_util"
        const val KEY_ASKED = "location_permission_asked"
    }
}
