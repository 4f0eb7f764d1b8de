/*
 * Fetches SPEI transfer details by filling the caller's request with the user agent and the
 * session token code, then handing it to a MovementsService built from the same session.
 */
package mx.com.dradatro.bancadigital.movements.repository;

import ObmeVia.config.UserAgentProvider;
import ObmeVia.movements.MovementsService;
import ObmeVia.session.SessionDataRepository;

import mx.com.dradatro.bancadigital.movements.model.MovementsSpeiInfoRequest;
import mx.com.dradatro.bancadigital.movements.model.TransferDetails;

import rx.Observable;

public class MovementsSpeiInfoRepositoryImpl implements MovementsSpeiInfoRepository{

    private final UserAgentProvider appInfoProvider;
    private final SessionDataRepository session;

    private final MovementsService speiService;

    public MovementsSpeiInfoRepositoryImpl(UserAgentProvider appInfoProvider, SessionDataRepository session) {
        this.appInfoProvider = appInfoProvider;
        this.session = session;
        speiService = (new MovementsService.Builder(session)).build();
    }

    @Override
    public Observable<TransferDetails> getSpeiInfo(MovementsSpeiInfoRequest request) {
            // These setters change the caller's request object in place, so any values already in
            // those two fields are replaced before the call.
            request.setAplicacion(appInfoProvider.getUserAgent());
            request.setTokenCode(session.getTokenCode());
        return speiService.fetchSpeiInfo(request);
    }
}
