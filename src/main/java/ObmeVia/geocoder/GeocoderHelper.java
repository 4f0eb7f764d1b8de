package ObmeVia.geocoder;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;

import java.util.List;
import java.util.Locale;

import rx.Observable;

/**
 * Reverse geocoding as an Observable: the addresses the platform Geocoder knows for a point.
 */
public final class GeocoderHelper {

    private GeocoderHelper() {
    }

    /**
     * Emits the (at most maxResults) addresses of latitude/longitude in the given locale, then
     * completes; the lookup runs when subscribed, on the subscriber's thread, and a failed lookup
     * (no network, no geocoder service) arrives through onError.
     */
    public static Observable<List<Address>> fromLocation(final Context context, final Locale locale,
                                                         final double latitude, final double longitude,
                                                         final int maxResults) {
        return Observable.fromCallable(
                () -> new Geocoder(context, locale).getFromLocation(latitude, longitude, maxResults));
    }
}
