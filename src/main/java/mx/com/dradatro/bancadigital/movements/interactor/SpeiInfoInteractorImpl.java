/*
 * Fetches TransferDetails by first waiting for a device location, then writing its latitude and
 * longitude into the request and passing it to MovementsSpeiInfoRepositoryImpl. fetchSpeiInfo
 * chains the two with flatMap, so each location the provider emits triggers one repository lookup.
 * Every lookup uses the same request object, overwritten with that location.
 */
package mx.com.dradatro.bancadigital.movements.interactor;

import ObmeVia.config.DefaultUserAgentProvider;
import ObmeVia.config.UserAgentProvider;
import ObmeVia.session.SessionDataRepository;
import ObmeVia.session.SessionDataRepositoryImpl;
import rx.subscriptions.Subscriptions;

import android.content.Context;

import mx.com.dradatro.bancadigital.location.CombinedLocationProvider;
import mx.com.dradatro.bancadigital.location.LocationCache;
import mx.com.dradatro.bancadigital.location.LocationProvider;
import mx.com.dradatro.bancadigital.location.SimpleLocation;
import mx.com.dradatro.bancadigital.movements.model.MovementsSpeiInfoRequest;
import mx.com.dradatro.bancadigital.movements.model.TransferDetails;
import mx.com.dradatro.bancadigital.movements.repository.MovementsSpeiInfoRepository;
import mx.com.dradatro.bancadigital.movements.repository.MovementsSpeiInfoRepositoryImpl;

public class SpeiInfoInteractorImpl implements SpeiInfoInteractor {
    private rx.Subscription subscription = Subscriptions.empty();
    private final UserAgentProvider deviceInfo = new DefaultUserAgentProvider();
    private final SessionDataRepository tokenProvider = new SessionDataRepositoryImpl();
    /**
     * Declared after deviceInfo and tokenProvider because Java runs field initializers in textual
     * order; moved above them, it would receive nulls.
     */
    private final MovementsSpeiInfoRepository repository = new MovementsSpeiInfoRepositoryImpl(this.deviceInfo, this.tokenProvider);
    private final LocationProvider locationProvider;

    public SpeiInfoInteractorImpl(Context context) {
        // Each interactor gets its own LocationCache for the combined provider.
        this.locationProvider = new CombinedLocationProvider(context, new LocationCache());
    }

    private rx.Observable fetchSpeiInfoAt(MovementsSpeiInfoRequest movementsSpeiInfoRequest, SimpleLocation simpleLocation) {
        // Mutates the caller's request, so the coordinates from the latest location stay on it
        // after the call.
        movementsSpeiInfoRequest.setLatitude(simpleLocation.getLatitude());
        movementsSpeiInfoRequest.setLongitude(simpleLocation.getLongitude());
        return this.repository.getSpeiInfo(movementsSpeiInfoRequest);
    }

    @Override // mx.com.dradatro.bancadigital.movements.interactor.SpeiInfoInteractor
    public rx.Observable<TransferDetails> fetchSpeiInfo(MovementsSpeiInfoRequest movementsSpeiInfoRequest) {
        return this.locationProvider.observeLocation().flatMap(location -> fetchSpeiInfoAt(movementsSpeiInfoRequest, location));
    }
}
