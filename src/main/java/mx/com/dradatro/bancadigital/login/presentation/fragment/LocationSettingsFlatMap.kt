/*
 * Rx step that turns a Boolean trigger into a location settings check for the request held since
 * construction. The Boolean itself is never read.
 */
package mx.com.dradatro.bancadigital.login.presentation.fragment

import rx.functions.Func1
import ObmeVia.location3.LocationClient
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationSettingsRequest
import com.google.android.gms.location.LocationSettingsResult

internal class LocationSettingsFlatMap(
    private val locationClient: LocationClient,
    private val locationRequest: LocationRequest
) : Func1<Boolean, rx.Observable<LocationSettingsResult>> {

    override fun call(retry: Boolean?): rx.Observable<LocationSettingsResult> {

        // setAlwaysShow(true) marks location as required, so the Play services dialog that asks to
        // enable it gives no option to never ask again.
        val request = LocationSettingsRequest.Builder()
            .addLocationRequest(locationRequest)
            .setAlwaysShow(true)
            .build()
        return locationClient.checkSettings(request)
    }
}
