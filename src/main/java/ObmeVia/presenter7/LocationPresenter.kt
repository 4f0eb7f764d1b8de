/*
 * Handles a map screen's location work: checking device location settings against a balanced-power
 * request, reverse-geocoding a coordinate to an address, and reading the current position, with
 * results shown through UpdateMapView. Each entry point first asks for fine and coarse location
 * permission through PermissionRequester, and only then calls LocationClient or LocationService2.
 * The geocode and current-location chains register both the permission subscription and the nested
 * location subscription with the ThirtyInch subscription handler, which unsubscribes them when the
 * presenter is destroyed. Errors are logged or printed, never passed to the view.
 */
package ObmeVia.presenter7

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.IntentSender
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationSettingsRequest
import com.google.android.gms.location.LocationSettingsResult
import com.google.android.gms.maps.model.LatLng
import mx.com.dradatro.bancadigital.common.util.AppLogger
import mx.com.dradatro.bancadigital.location.LocationService2
import net.grandcentrix.thirtyinch.TiPresenter
import rx.schedulers.Schedulers
import ObmeVia.location3.LocationClient
import rx.android.schedulers.AndroidSchedulers
import ObmeVia.permissions.PermissionRequester
import net.grandcentrix.thirtyinch.rx.RxTiPresenterSubscriptionHandler as SubscriptionManager
import ObmeVia.updatedata2.UpdateDatasApi
import ObmeVia.updatedata2.UpdateDatasApiImpl
import ObmeVia.view8.UpdateMapView

class LocationPresenter(private val context: Context):TiPresenter<UpdateMapView>() {
    private val dataSource = SubscriptionManager(this)
    private val repository: UpdateDatasApi = UpdateDatasApiImpl()


    fun checkLocationSettings(activity: Activity) {
        val client = LocationClient(activity)
        // This request asks for at most five fixes at a 100 ms interval. It is used only to
        // describe the need in the settings check; no updates are started here.
        val request = LocationRequest.create()
            .setPriority(LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY)
            .setNumUpdates(5)
            .setInterval(100)

        // The flatMap ignores the permission result, so the settings check runs whether or not
        // permission was granted.
        val locationSettingsObservable = PermissionRequester(activity)
            .request(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
            .map { granted: Boolean -> granted }
            .observeOn(AndroidSchedulers.mainThread())
            .flatMap { client.checkSettings(LocationSettingsRequest.Builder().addLocationRequest(request).setAlwaysShow(true).build()) }
            .doOnNext { locationSettingsResult: LocationSettingsResult ->
                val status = locationSettingsResult.status
                // Status code 6: the settings can be fixed by showing a resolution dialog
                if (status.statusCode == 6) {
                    try {
                        // The outcome of the resolution dialog goes back to the activity's
                        // onActivityResult under request code 0; this presenter does not observe
                        // it.
                        status.startResolutionForResult(activity, 0)
                    } catch (e: IntentSender.SendIntentException) {
                        AppLogger.logException("MAP", "Error opening settings activity.", e)
                    }

                }
            }

        // The success handler is empty because the resolution step already runs in doOnNext.
        locationSettingsObservable
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ locationSettingsResult: LocationSettingsResult? -> },
                {
                        throwable ->
                            AppLogger.logException("MAP", throwable.message, throwable.cause)
                }
            )
    }

    /**
     * When permission is denied nothing happens, since the granted branch has no else.
     */
    fun reverseGeocode(latLng: LatLng, activity:Activity){


        dataSource.manageSubscription(PermissionRequester(activity)
            .request(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
            .subscribe(
                {
                        granted ->
                    if (granted) {
                        try {
                            // The geocoding subscription is created inside the permission callback
                            // and registered on its own, so destroying the presenter also cancels
                            // a lookup still in flight.
                            dataSource.manageSubscription(LocationService2(activity)
                                .reverseGeocode(latLng)
                                .subscribe(
                                    {
                                            addressList->
                                        if (!addressList.isEmpty()) {
                                            // Only the first candidate address is shown, and an
                                            // empty result asks the view for a fresh location
                                            // instead. The safe call drops the result when no view
                                            // is attached.
                                            val address = addressList[0]
                                            view?.showAddress(address)
                                        } else {
                                            view?.requestLocationUpdate()
                                        }
                                    }
                                ) { error ->
                                    AppLogger.logException("MAP", error.message, error)
                                })
                        } catch (se: SecurityException) {
                            // Catches only a SecurityException thrown synchronously while the
                            // geocode call is being built or subscribed; errors emitted later go
                            // to the error handler above.
                            AppLogger.logException("MAP", se.message, se)
                        }
                    }
                }
            ) { error ->
                AppLogger.logException("MAP", error.message, error)
            })
    }

    /**
     * Follows the same permission-then-service pattern as reverseGeocode, but each emitted
     * location goes straight to showMapPosition.
     */
    fun fetchCurrentLocation(activity:Activity){


        dataSource.manageSubscription(PermissionRequester(activity)
            .request(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
            .subscribe(
                {
                        // granted!! throws if the permission stream emits null, and that failure
                        // is left to RxJava's handling of exceptions thrown inside a callback.
                        granted ->
                    if (granted!!) {
                        try {
                            dataSource.manageSubscription(LocationService2(activity)
                                .currentLocation
                                .subscribe(
                                    {
                                            location->
                                        view?.showMapPosition(location)
                                    }
                                ){
                                        error->
                                    AppLogger.logException("MAP", error.message, error)

                                });
                        } catch (se: SecurityException) {
                            AppLogger.logException("MAP", se.message, se)
                        }
                    }
                }
            ) {
                    // Permission failures here are printed with printStackTrace rather than sent
                    // to AppLogger as in the other methods.
                    error->
                error.printStackTrace()
            })

    }
}
