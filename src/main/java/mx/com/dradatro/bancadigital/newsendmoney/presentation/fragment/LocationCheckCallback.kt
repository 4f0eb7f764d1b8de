/*
 * Turns a granted location permission into a location fix and passes it to
 * fragment.connectRadarIconStatic with four stored strings. It is delivered as an RxJava
 * Action1<Boolean>, and a denial does nothing.
 */
package mx.com.dradatro.bancadigital.newsendmoney.presentation.fragment

import android.content.Context
import android.location.LocationManager
import rx.functions.Action1
import mx.com.dradatro.bancadigital.application.BadApplication
import mx.com.dradatro.bancadigital.location.LocationHelper

internal class LocationCheckCallback<T>(
    private val fragment: NewMoneyTransfersFragment,
    private val firstValue: String,
    private val secondValue: String,
    private val thirdValue: String,
    private val fourthValue: String
) : Action1<Boolean> {

    override fun call(granted: Boolean) {
        // Without permission, no location is requested.
        if (!granted) return
        val locationManager = BadApplication.getAppContext()
            .getSystemService(Context.LOCATION_SERVICE) as LocationManager
        // The lambda runs when a location arrives; if the fragment has been detached by then, the
        // result is dropped.
        LocationHelper.requestLocation(locationManager) { mLocation ->
            if (fragment.isAdded) {
                // Arguments keep constructor order, then latitude and longitude.
                fragment.connectRadarIconStatic(
                    firstValue, secondValue, thirdValue, fourthValue,
                    mLocation.latitude, mLocation.longitude
                )
            }
        }
    }
}
