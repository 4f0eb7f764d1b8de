package mx.com.dradatro.bancadigital.location;

import rx.schedulers.Schedulers;

import android.content.Context;

import rx.Observable;

/**
 * Merges locations published to a LocationSource with the device's last known location, using a
 * fixed default when neither is available.
 */
public class CombinedLocationProvider implements LocationProvider {

    private final LocationService2 locationService;
    private final LocationSource locationSource;


    /**
     * Uses a fresh LocationCache, so only locations emitted through this provider reach its
     * source.
     */
    public CombinedLocationProvider(final Context context) {
        locationService = new LocationService2(context);
        locationSource = new LocationCache();
    }

    public CombinedLocationProvider(final Context context, final LocationSource locationSource) {
        locationService = new LocationService2(context);
        this.locationSource = locationSource;
    }

    /**
     * Builds the last known location, or the fixed default when none is emitted.
     */
    private Observable<SimpleLocation> getLocationWithFallback() {
        Observable<SimpleLocation> fallback_location;

        try {

            fallback_location = locationService.getLastLocation()
                    .onErrorResumeNext(Observable.empty())
                    .flatMap(location -> Observable.just(new SimpleLocation(
                            location.getLatitude(),
                            location.getLongitude(),
                            location.isFromMockProvider())
                    ));

            // The emit step is added to the chain used below, so the last location is published to
            // the source.
            fallback_location = fallback_location.doOnNext(locationSource::emitLocation);
        } catch (Exception ex) {
            // Any failure while building the chain (or of the client's connection, above) becomes an
            // empty stream, which then yields the default location.
            fallback_location = Observable.empty();
        }

        final Observable<SimpleLocation> lastLocation = fallback_location;
        // When no last location is emitted, a fixed default location is used
        return fallback_location.isEmpty()
                .flatMap(fake_location -> fake_location ? Observable.just(new SimpleLocation(-16.500415, -151.751750)) : lastLocation);
    }

    private Observable<SimpleLocation> getSourceLocation() {
        return locationSource.observeLocation();
    }

    /** Same as observeLocation. */
    public Observable<SimpleLocation> getLocation() {
        return observeLocation();
    }

    @Override
    public Observable<SimpleLocation> observeLocation() {
        // Both streams are combined; nulls are dropped, so subscribers only ever see non-null
        // locations.
        return Observable.concat(getSourceLocation(), getLocationWithFallback())
                .observeOn(Schedulers.io())
                .first(location -> location != null);
    }

}
