/*
 * Rx step that ignores the LocationSettingsResult it receives and switches to the client's
 * location updates for the request held since construction. Whatever the settings check returned,
 * the chain goes on to emit Location values from locationUpdates.
 */
package mx.com.dradatro.bancadigital.login.presentation.fragment

import rx.functions.Func1
import ObmeVia.location3.LocationClient
import android.location.Location
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationSettingsResult

internal class LocationFetchFunc(
    private val locationClient: LocationClient,
    private val locationRequest: LocationRequest
) : Func1<LocationSettingsResult, rx.Observable<Location>> {

    override fun call(result: LocationSettingsResult?): rx.Observable<Location> = locationClient.locationUpdates(locationRequest)
}
