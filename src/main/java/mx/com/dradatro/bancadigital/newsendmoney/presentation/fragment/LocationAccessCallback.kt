/*
 * Receives a location-permission result as an RxJava Action1<Boolean>. When permission is granted,
 * it asks LocationHelper for a location from the system LocationManager. It then hands the four
 * stored strings and the latitude and longitude to fragment.connectRadarAppStatic.
 */
package mx.com.dradatro.bancadigital.newsendmoney.presentation.fragment

import android.content.Context
import android.location.LocationManager
import rx.functions.Action1
import mx.com.dradatro.bancadigital.application.BadApplication
import mx.com.dradatro.bancadigital.location.LocationHelper

internal class LocationAccessCallback<T>(
    private val fragment: NewMoneyTransfersFragment,
    private val firstValue: String,
    private val secondValue: String,
    private val thirdValue: String,
    private val fourthValue: String
) : Action1<Boolean> {

    override fun call(granted: Boolean) {
        // A denied permission ends here, with no location request and no fragment call.
        if (!granted) return
        // The service comes from the application context, so looking it up does not touch the
        // fragment.
        val locationManager = BadApplication.getAppContext()
            .getSystemService(Context.LOCATION_SERVICE) as LocationManager
        // The callback fires later, asynchronously, and calls the fragment only while it is
        // added.
        LocationHelper.requestLocation(locationManager) { mLocation ->
            if (fragment.isAdded) {
                // The four strings go through in constructor order, followed by latitude and then
                // longitude.
                fragment.connectRadarAppStatic(
                    firstValue, secondValue, thirdValue, fourthValue,
                    mLocation.latitude, mLocation.longitude
                )
            }
        }
    }
}
