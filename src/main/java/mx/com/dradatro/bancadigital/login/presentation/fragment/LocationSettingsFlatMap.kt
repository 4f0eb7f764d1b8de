package mx.com.dradatro.bancadigital.login.presentation.fragment

import ObmeVia.callbacks.Mapper
import ObmeVia.location3.LocationClient
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationSettingsRequest
import com.google.android.gms.location.LocationSettingsResult

/**
 * Checks location settings for the request; the incoming retry flag is ignored.
 */
internal class LocationSettingsFlatMap(
    private val locationClient: LocationClient,
    private val locationRequest: LocationRequest
) : Mapper<Boolean, rx.c<LocationSettingsResult>> {

    override fun call(retry: Boolean?): rx.c<LocationSettingsResult> {

        // Each call builds a new settings request from the same location request.
        val request = LocationSettingsRequest.Builder()
            .addLocationRequest(locationRequest)
            .c(true)
            .build()
        return locationClient.checkSettings(request)
    }
}
