package mx.com.dradatro.bancadigital.location

import android.annotation.SuppressLint
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Build
import android.os.Bundle
import android.os.Looper
import mx.com.dradatro.bancadigital.common.util.AppLogger

/**
 * Gets the device position straight from the [LocationManager], as a [SimpleLocation]. The
 * callers ask for the location permission first; without it nothing is delivered.
 */
object LocationHelper {

    private const val TAG = "LocationHelper"

    /** Minimum time and distance between two fixes of [requestUpdates]. */
    private const val UPDATE_INTERVAL_MS = 10_000L
    private const val UPDATE_DISTANCE_M = 10f

    /**
     * Receives the fixes. Implement one of the three functions: the others forward to it, in the
     * order onLocation, onLocationReceived, onLocationResult.
     */
    interface LocationListener2 {
        fun onLocation(location: SimpleLocation) = onLocationReceived(location)

        fun onLocationReceived(location: SimpleLocation) = onLocationResult(location)

        fun onLocationResult(location: SimpleLocation) {}
    }

    /** Delivers one fix: a fresh one from the best enabled provider (GPS, else network). */
    @SuppressLint("MissingPermission")
    fun requestLocation(locationManager: LocationManager, listener: LocationListener2) {
        val provider = bestProvider(locationManager) ?: return
        try {
            locationManager.requestSingleUpdate(provider, object : LocationListener {
                override fun onLocationChanged(location: Location) {
                    listener.onLocation(toSimpleLocation(location))
                }

                override fun onStatusChanged(provider: String?, status: Int, extras: Bundle?) {}

                override fun onProviderEnabled(provider: String) {}

                override fun onProviderDisabled(provider: String) {}
            }, Looper.getMainLooper())
        } catch (e: SecurityException) {
            AppLogger.logException(TAG, e.message, e.cause)
        }
    }

    fun requestLocation(locationManager: LocationManager, callback: (SimpleLocation) -> Unit) =
        requestLocation(locationManager, object : LocationListener2 {
            override fun onLocation(location: SimpleLocation) = callback(location)
        })

    /** Delivers a fix every time the device moves, until the process ends. */
    @SuppressLint("MissingPermission")
    fun requestUpdates(locationManager: LocationManager, listener: LocationListener2) {
        val provider = bestProvider(locationManager) ?: return
        try {
            locationManager.requestLocationUpdates(provider, UPDATE_INTERVAL_MS, UPDATE_DISTANCE_M, object : LocationListener {
                override fun onLocationChanged(location: Location) {
                    listener.onLocation(toSimpleLocation(location))
                }

                override fun onStatusChanged(provider: String?, status: Int, extras: Bundle?) {}

                override fun onProviderEnabled(provider: String) {}

                override fun onProviderDisabled(provider: String) {}
            }, Looper.getMainLooper())
        } catch (e: SecurityException) {
            AppLogger.logException(TAG, e.message, e.cause)
        }
    }

    private fun bestProvider(locationManager: LocationManager): String? = when {
        locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER) -> LocationManager.GPS_PROVIDER
        locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER) -> LocationManager.NETWORK_PROVIDER
        else -> null
    }

    @Suppress("DEPRECATION")
    private fun toSimpleLocation(location: Location): SimpleLocation {
        val mock = if (Build.VERSION.SDK_INT >= 31) location.isMock else location.isFromMockProvider
        return SimpleLocation(location.latitude, location.longitude, mock)
    }
}
