/*
 * Wraps a LocationClient and LastLocationObservable in Rx streams for reverse geocoding, the last
 * known location and a single current position. The current position always comes back as a
 * LatLng, with 0,0 standing in when permission is missing or no update arrives in time.
 */
package mx.com.dradatro.bancadigital.location;

import ObmeVia.location3.LocationClient;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Location;

import androidx.core.content.ContextCompat;

import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.maps.model.LatLng;

import java.util.List;
import java.util.concurrent.TimeUnit;

import mx.com.dradatro.bancadigital.location.observables.LastLocationObservable;

import rx.Observable;

public class LocationService2 {

    private final Context context;
    /**
     * Created once per service and shared by reverseGeocode and getCurrentLocation.
     */
    private final LocationClient locationClient;

    public LocationService2(final Context context) {
        this.context = context;
        locationClient = new LocationClient(context);
    }

    /**
     * The geocode call is subscribed on the io scheduler and its results are delivered on the
     * Android main thread.
     */
    public Observable<List<Address>> reverseGeocode(final LatLng location) {
        return locationClient.geocode(location.latitude, location.longitude, 1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Uses only the stored context; locationClient takes no part in this path.
     */
    public Observable<Location> getLastLocation() {
        return LastLocationObservable.create(context);
    }

    public Observable<LatLng> getCurrentLocation() {
        // Asks for balanced power accuracy with a 10-second update interval.
        final LocationRequest request = LocationRequest
                .create()
                .setPriority(LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY)
                .setInterval(TimeUnit.SECONDS.toMillis(10));

        // Without any location permission a 0,0 position is reported
        if (ContextCompat.checkSelfPermission(context, android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(context, android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return Observable.just(new LatLng(0.0d, 0.0d));
        }

        // Takes only the first update. If none arrives within 10 seconds, the timeout switches to
        // a stream holding one null, and map turns that null into 0,0. If the update stream
        // completes empty before the timeout, first() signals an error instead.
        return locationClient.locationUpdates(request)
                .timeout(10, TimeUnit.SECONDS, Observable.just(null), AndroidSchedulers.mainThread())
                .first()
                .observeOn(AndroidSchedulers.mainThread())
                .map(location -> new LatLng(
                                (location != null) ? location.getLatitude() : 0.0d,
                                (location != null) ? location.getLongitude() : 0.0d
                        )
                );
    }


}
