package ObmeVia.requestmoneyapi;

import ObmeVia.config.DefaultUserAgentProvider;
import ObmeVia.config.UserAgentProvider;
import ObmeVia.session.SessionDataRepository;
import ObmeVia.session.SessionDataRepositoryImpl;

import mx.com.dradatro.bancadigital.recievecontacts.data.model.PhoneErrorsModel;
import mx.com.dradatro.bancadigital.recievecontacts.data.model.RequestMoneyContactsReq;

import rx.Observable;

/**
 * Sends money requests with the current session: the request gets the application id and the
 * session token before it goes out.
 */
public class RequestMoneyServiceImpl implements RequestMoneyService {

    private final SessionDataRepository sessionRepository;
    private final UserAgentProvider userAgentProvider;
    private final RequestMoneyApi api;

    public RequestMoneyServiceImpl() {
        this(new SessionDataRepositoryImpl(), new DefaultUserAgentProvider());
    }

    public RequestMoneyServiceImpl(SessionDataRepository sessionRepository, UserAgentProvider userAgentProvider) {
        this.sessionRepository = sessionRepository;
        this.userAgentProvider = userAgentProvider;
        this.api = new RequestMoneyApi.Builder(sessionRepository).build();
    }

    @Override
    public Observable<PhoneErrorsModel> sendRequest(RequestMoneyContactsReq request) {
        return api.sendRequest(request
                .withAplicacion(userAgentProvider.getUserAgent())
                .withTokenCode(sessionRepository.getTokenCode()));
    }
}
