package mx.com.dradatro.bancadigital.login.presentation.fragment

import ObmeVia.callbacks.Mapper
import ObmeVia.location3.LocationClient
import android.location.Location
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationSettingsResult

/**
 * Starts location updates whatever settings result arrives, even null.
 */
internal class LocationFetchFunc(
    private val locationClient: LocationClient,
    private val locationRequest: LocationRequest
) : Mapper<LocationSettingsResult, rx.c<Location>> {

    override fun call(result: LocationSettingsResult?): rx.c<Location> = locationClient.locationUpdates(locationRequest)
}
