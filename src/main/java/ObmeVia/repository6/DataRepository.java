/*
 * Entry point for deferred-payment data: it wires a DeferApiImpl with a default user-agent
 * provider and session data, and each of its four methods returns the Observable from one DeferApi
 * call unchanged, adding no mapping or error handling. The constructor also builds a
 * CombinedLocationProvider over a fresh LocationCache from the given Context, so creating an
 * instance needs a valid Context.
 */
package ObmeVia.repository6;

import ObmeVia.defer2.DeferApi;
import ObmeVia.defer2.DeferApiImpl;
import ObmeVia.session.SessionDataRepository;
import ObmeVia.session.SessionDataRepositoryImpl;
import ObmeVia.config.DefaultUserAgentProvider;
import ObmeVia.config.UserAgentProvider;

import android.content.Context;

import java.util.List;

import mx.com.dradatro.bancadigital.configuration.data.model.consultcards.BanderasTaz;
import mx.com.dradatro.bancadigital.defer.data.CotizacionTazResponse;
import mx.com.dradatro.bancadigital.defer.data.DeferEmptyResponse;
import mx.com.dradatro.bancadigital.defer.data.DeferOrderItem;
import mx.com.dradatro.bancadigital.defer.data.PedidosDiferidosResponse;
import mx.com.dradatro.bancadigital.defer.data.PlazosTarjetaResponse;
import mx.com.dradatro.bancadigital.location.CombinedLocationProvider;
import mx.com.dradatro.bancadigital.location.LocationCache;
import mx.com.dradatro.bancadigital.location.LocationProvider;

import rx.Observable;

public class DataRepository {
    private final DeferApi service;
    private final UserAgentProvider dataSource;
    private final SessionDataRepository helper;
    private final LocationProvider locationProvider;
    Context context;

    /**
     * DeferApiImpl receives sessionData, a second SessionDataRepositoryImpl created here, not the
     * instance stored in helper.
     */
    public DataRepository(Context context) {
        this.context = context;
        dataSource = new DefaultUserAgentProvider();
        helper = new SessionDataRepositoryImpl();
        SessionDataRepositoryImpl sessionData = new SessionDataRepositoryImpl();
        service = new DeferApiImpl(dataSource, sessionData);
        LocationCache cache = new LocationCache();
        locationProvider = new CombinedLocationProvider(context,cache);
    }

    public Observable<PlazosTarjetaResponse> loadDetail(int id){
        return service.fetchDeferDetail(id);
    }

    public Observable<PedidosDiferidosResponse> loadCardFlags(BanderasTaz banderaTaz){
        return service.fetchDeferByFlags(banderaTaz);
    }

    /**
     * Arguments go to fetchDeferList positionally: the item list, then latitude, size and page;
     * size and page are forwarded as given, with no range check in this layer.
     */
    public Observable<DeferEmptyResponse> findNearbyOffices(List<DeferOrderItem> issuerNames, double latitude, int size, int page){
        return service.fetchDeferList(issuerNames,latitude,size,page);
    }

    /**
     * Forwards all five arguments in order to createDefer; totalValue and the coordinates stay
     * doubles, so no rounding happens here.
     */
    public Observable<CotizacionTazResponse> queryDeferred(int op, double totalValue, String locale, double latitude, double longitude){
        return service.createDefer(op,totalValue,locale,latitude,longitude);
    }


}
