/*
 * Obtains a device location from the fused location provider and reports it as a LocationState.
 * getLastKnownLocation first tries the provider's last known location and, when that is null,
 * falls back to live updates. Both paths convert through toLocationState, which turns
 * mock-provider locations into MockLocation. locationCallback is lateinit, so initLocationCallback
 * or getLocationCallback must run before startLocationUpdates or stopLocationUpdates.
 */
package mx.com.dradatro.bancadigital.location

import android.annotation.SuppressLint
import android.location.Location
import android.location.LocationListener
import android.os.Looper
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationAvailability
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.google.android.gms.tasks.OnCanceledListener
import mx.com.dradatro.bancadigital.application.BadApplication

class LocationService : LocationListener {

    private var fusedLocationClient: FusedLocationProviderClient
    private lateinit var locationCallback: LocationCallback
    /**
     * Requests high-accuracy fixes every 500 ms, capped at five updates, although the callback
     * removes updates once it has reported a location.
     */
    val locationRequest: LocationRequest = LocationRequest.create().apply {
        interval = 500
        numUpdates = 5
        priority = LocationRequest.PRIORITY_HIGH_ACCURACY
    }

    init {
        fusedLocationClient = LocationServices.getFusedLocationProviderClient(BadApplication.getAppContext())
    }

    /**
     * Each call replaces locationCallback. A callback registered earlier is no longer referenced
     * here, so stopLocationUpdates can remove only the newest one.
     */
    private fun initLocationCallback(resultCallback: ((LocationState) -> Unit)? = null) {

        locationCallback = object : LocationCallback() {
            override fun onLocationAvailability(locationAvailability: LocationAvailability) {
                super.onLocationAvailability(locationAvailability)
                println("isLocationAvailable:${locationAvailability.isLocationAvailable}")
            }

            override fun onLocationResult(locationResult: LocationResult) {
                // Every non-null location in a result is reported and then stops updates, so a
                // batch of several locations still invokes the callback once per location.
                locationResult.locations.forEach { location ->
                    println("latitudResult: ${location?.latitude}, longitudResult: ${location?.longitude}")
                    println("isFromMockProvider: ${location?.isFromMockProvider}")
                    if (location != null){
                        val locationState = location.toLocationState()
                        resultCallback?.invoke(locationState)
                        stopLocationUpdates()
                    }
                }
            }
        }
    }

    @SuppressLint("MissingPermission")
    fun getLastKnownLocation(resultCallback: (LocationState) -> Unit){

        // The callback must exist before the task listeners below can start updates that deliver
        // through it.
        initLocationCallback { gpsState ->
            resultCallback(gpsState)
        }

        fusedLocationClient = LocationServices.getFusedLocationProviderClient(BadApplication.getAppContext())

        // On success with a location, the result is reported at once. A null last location starts
        // live updates instead, and those report through the callback set above.
        fusedLocationClient.lastLocation.addOnSuccessListener { location: Location? ->
            if (location != null) {
                val message = "Latitud: ${location.latitude}, Longitud: ${location.longitude}"
                println(message)
                println("isFromMockProvider: ${location.isFromMockProvider}")
                val locationState = location.toLocationState()
                resultCallback(locationState)
            } else {
                println("startLocationUpdatesSuccess")
                startLocationUpdates()
            }
        }.addOnCanceledListener(CancelListener).addOnCompleteListener {
            // The task result is read only after the task has succeeded.
            if (it.isSuccessful && it.result == null) {
                // Loading is sent before live updates begin, so the caller sees a waiting state
                // ahead of the coordinates.
                resultCallback(LocationState.Loading)
                println("startLocationUpdatesComplete")
                startLocationUpdates()
            }
        }

    }

    private object CancelListener : OnCanceledListener {
        override fun onCanceled() {
            println("fusedLocationClient canceled")
        }

    }

    /**
     * Builds a callback with no result handler, so the locations it receives are only logged and
     * then stop updates.
     */
    fun getLocationCallback(): LocationCallback  {
        initLocationCallback()
        return locationCallback
    }

    @SuppressLint("MissingPermission")
    fun startLocationUpdates() {
        fusedLocationClient.requestLocationUpdates(
            locationRequest,
            locationCallback,
            Looper.getMainLooper()
        )
    }

    /**
     * Removes only the current locationCallback, which must already have been initialised.
     */
    fun stopLocationUpdates() {
        fusedLocationClient.removeLocationUpdates(locationCallback)
    }

    override fun onLocationChanged(location: Location) {
        val message = "onLocationChanged: Latitud: ${location.latitude}, Longitud: ${location.longitude}"
    }

    /**
     * Example: a location flagged by isFromMockProvider becomes MockLocation whatever its
     * coordinates; otherwise latitude 10.5 and longitude -20.25 become CoordinatesState(Pair(10.5,
     * -20.25)).
     */
    private fun Location.toLocationState(): LocationState {
        return if (isFromMockProvider) {
            LocationState.MockLocation
        } else {
            LocationState.CoordinatesState(Pair(latitude, longitude))
        }
    }
}
