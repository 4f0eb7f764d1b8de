/*
 * Wraps a Context and exposes location work as RxJava Observables: reverse geocoding through
 * GeocoderHelper, location updates through LocationUpdatesObservable, and Play services
 * connections through GoogleApiClientObservable. checkSettings chains a connection to the settings
 * check, and toObservable adapts any PendingResult. The two methods named for reactive-location
 * callers only forward to their counterparts.
 */
package ObmeVia.location3;

import rx.functions.Func1;
import ObmeVia.geocoder.GeocoderHelper;
import ObmeVia.location6.LocationUpdatesObservable;

import android.content.Context;
import android.location.Address;
import android.location.Location;
import android.os.Handler;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResult;

import java.util.List;
import java.util.Locale;

import rx.Observable;

public class LocationClient {

    /**
     * The Context that every helper receives, kept as the constructor got it.
     */
    private final Context client;

    public LocationClient(@NonNull Context context) {
        this(context, null);
    }

    public LocationClient(@NonNull Context context, @Nullable Handler handler) {
        // The handler is not used: the Play services callbacks arrive on the main looper.
        client = context;
    }

    @NonNull
    public Observable<List<Address>> geocode(double latitude, double longitude, int numberOfResults) {
        // Locale.getDefault is read on each call, so a locale change applies to the next geocode.
        return GeocoderHelper.fromLocation(client,
                Locale.getDefault(), latitude, longitude, numberOfResults);
    }

    @NonNull
    public Observable<Location> locationUpdates(@NonNull LocationRequest request) {
        return LocationUpdatesObservable.observeLocation(client, request);
    }

    @NonNull
    public Observable<GoogleApiClient> connect(@NonNull Api... apis) {
        return GoogleApiClientObservable.create(client, apis);
    }

    @NonNull
    public Observable<LocationSettingsResult> checkSettings(@NonNull final LocationSettingsRequest
                                                                    settingsRequest) {

        // The settings check waits for the connection to emit a GoogleApiClient and then runs on
        // that client. A connection error passes through flatMap to the subscriber, and no check
        // is made.
        return connect(LocationServices.API)
                .flatMap(new Func1<GoogleApiClient, Observable<LocationSettingsResult>>() {
                    @Override
                    public Observable<LocationSettingsResult> call(GoogleApiClient apiClient) {
                        return toObservable(LocationServices.SettingsApi.checkLocationSettings(apiClient, settingsRequest));
                    }
                });
    }

    /**
     * The location updates of locationUpdates, under the name the reactive-location callers use.
     */
    @NonNull
    public Observable<Location> getUpdatedLocation(@NonNull LocationRequest request) {
        return locationUpdates(request);
    }

    /**
     * The settings check of checkSettings, under the name the reactive-location callers use.
     */
    @NonNull
    public Observable<LocationSettingsResult> checkLocationSettings(@NonNull LocationSettingsRequest settingsRequest) {
        return checkSettings(settingsRequest);
    }

    @NonNull
    public static <T extends Result> Observable<T> toObservable(@NonNull PendingResult<T> resultFuture) {
        return Observable.create(
                new PendingResultObservable<>(resultFuture)
        );
    }
}
