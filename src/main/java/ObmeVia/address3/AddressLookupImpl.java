/*
 * Builds an address request from a coordinate and the current session, then hands it to
 * ApiClarificationSource, which shares the session repository created in the constructor. Each
 * instance owns its own session repository, user agent provider and location provider.
 */
package ObmeVia.address3;

import ObmeVia.config.DefaultUserAgentProvider;
import ObmeVia.config.UserAgentProvider;
import ObmeVia.session.SessionDataRepository;
import ObmeVia.session.SessionDataRepositoryImpl;
import ObmeVia.account.AccountIdProvider;
import ObmeVia.account.AccountIdProviderImpl;
import ObmeVia.repository13.ApiClarificationSource;
import ObmeVia.repository13.ClarificationSource;
import ObmeVia.branches.AddressRequest;
import ObmeVia.address.AddressResult;

import android.content.Context;

import com.google.android.gms.maps.model.LatLng;

import mx.com.dradatro.bancadigital.location.CombinedLocationProvider;
import mx.com.dradatro.bancadigital.location.LocationCache;
import mx.com.dradatro.bancadigital.location.LocationProvider;

import org.joda.time.DateTime;

import rx.Observable;

public class AddressLookupImpl implements AddressLookup {

    private final String className = AddressLookupImpl.class.getCanonicalName();
    private final SessionDataRepository httpClient;
    private final UserAgentProvider appSettings;
    private final ClarificationSource repository;
    private final LocationProvider locationProvider;
    private final AccountIdProvider dataSource;

    public AddressLookupImpl(Context context) {
        httpClient = new SessionDataRepositoryImpl();
        appSettings = new DefaultUserAgentProvider();
        repository = new ApiClarificationSource(httpClient);
        dataSource = new AccountIdProviderImpl();

        // Each instance builds its location provider over its own new LocationCache.
        final LocationCache locationCache = new LocationCache();
        locationProvider = new CombinedLocationProvider(context, locationCache);
    }

    @Override
    public Observable<AddressResult> getAddress(LatLng latLng) {
        // The Joda pattern letters here give year, month, minute, hour and second, in that order.
        final String time = DateTime.now().toString("yyyyMMmmHHss");
        // The request asks for 5 results. The token is read from the session repository at call
        // time, so a refreshed token is picked up by the next call.
        final AddressRequest body = new AddressRequest()
                .setLatitude(latLng.latitude)
                .setLongitude(latLng.longitude)
                .setResultCount(5)
                .setTimestamp(time)
                .withAplicacion(appSettings.getUserAgent())
                .withTokenCode(httpClient.getToken());

        return repository.fetch(body);
    }
}
