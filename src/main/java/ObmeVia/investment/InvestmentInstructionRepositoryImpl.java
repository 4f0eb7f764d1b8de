/*
 * Sends an investment-instruction change after stamping it with the device location. The
 * constructor builds its own dependencies: a remote API client backed by user-agent and session
 * data, and a combined location provider with a fresh cache. changeInstruction chains the location
 * lookup and the remote update into one Observable.
 */
package ObmeVia.investment;

import android.content.Context;

import ObmeVia.config.DefaultUserAgentProvider;
import ObmeVia.investmentinstruction.InvestmentInstructionApi;
import ObmeVia.session.SessionDataRepositoryImpl;

import mx.com.dradatro.bancadigital.configuration.invesment.data.model.ChangeInstructionInvesmentData;
import mx.com.dradatro.bancadigital.configuration.invesment.data.model.ChangeInstructionInvesmentRequest;
import mx.com.dradatro.bancadigital.location.CombinedLocationProvider;
import mx.com.dradatro.bancadigital.location.LocationCache;
import mx.com.dradatro.bancadigital.location.LocationProvider;

import rx.Observable;

public class InvestmentInstructionRepositoryImpl implements InvestmentInstructionRepository {
    private final InvestmentInstructionApi remoteSource;
    private final LocationProvider locationProvider;

    public InvestmentInstructionRepositoryImpl(Context context) {
        DefaultUserAgentProvider defaultUserAgentProvider = new DefaultUserAgentProvider();
        SessionDataRepositoryImpl sessionDataRepository = new SessionDataRepositoryImpl();
        // Fully qualified because this class shares the simple name of the interface in this
        // package.
        this.remoteSource = new ObmeVia.investmentinstruction.InvestmentInstructionRepository(defaultUserAgentProvider, sessionDataRepository);
        LocationCache sessionLocationCache = new LocationCache();
        this.locationProvider = new CombinedLocationProvider(context, sessionLocationCache);
    }

    @Override
    public Observable<ChangeInstructionInvesmentData> changeInstruction(ChangeInstructionInvesmentRequest payload) {
        // Nothing is requested until the location observable emits. Each emission writes its
        // coordinates into the same payload object and starts another update request.
        return locationProvider.observeLocation().flatMap(loc -> {
            payload.withLatitude(String.valueOf(loc.getLatitude()));
            payload.withLongitude(String.valueOf(loc.getLongitude()));
            return remoteSource.updateInvestmentInstruction(payload);
        });
    }
}
