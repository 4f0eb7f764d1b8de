package mx.com.dradatro.bancadigital;

import android.content.Context;
import android.location.Location;

import mx.com.dradatro.bancadigital.location.observables.LastLocationObservable;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import rx.Observable;

/**
 * The device's location service under Robolectric, which has no Google Play services to connect
 * to: it knows no last location, so CombinedLocationProvider falls back to its default position
 * (as on a device whose location service has no fix yet).
 */
@Implements(LastLocationObservable.class)
public class NoLastLocation {

    @Implementation
    protected static Observable<Location> create(Context context) {
        return Observable.empty();
    }
}
