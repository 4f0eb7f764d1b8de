package ObmeVia.withdrawal;

import ObmeVia.config.DefaultUserAgentProvider;
import ObmeVia.config.UserAgentProvider;
import ObmeVia.model6.BaseResponse;
import ObmeVia.session.SessionDataRepository;
import ObmeVia.withdrawal2.WithdrawalApi;
import ObmeVia.atm.AccountFilterRequest;
import ObmeVia.account5.AccountRequest;
import ObmeVia.atm.AccountRequest2;
import ObmeVia.cardpayments.CardResponse;

import com.google.gson.Gson;

import rx.Observable;

/**
 * Clase que implementa la interfaz ApiService y se encarga de realizar la solicitud de datos.
 */
public class ApiServiceImpl implements ApiService {

    private final WithdrawalApi apiClient;
    private final SessionDataRepository sessionManager;
    private final UserAgentProvider appConfig;

    /**
     * The same repository is used to build the client and to read the token code on every call.
     */
    public ApiServiceImpl(SessionDataRepository repository) {
        apiClient = new WithdrawalApi.Builder(repository).build();
        sessionManager = repository;
        appConfig = new DefaultUserAgentProvider();
    }

    @Override
    public Observable<BaseResponse> fetchAccountInfo(AccountRequest2 params) {

        // Asignamos los parametros requeridos por el canal
        params.setAplicacion(appConfig.getUserAgent());
        // The request object passed in is changed in place; any earlier application or token
        // values on it are overwritten.
        params.setTokenCode(sessionManager.getTokenCode());


        // The token is read at call time, so a token refreshed in the session is picked up by the
        // next request.
        return apiClient.createWithdrawal(params);
    }

    @Override
    public Observable<CardResponse> fetchCardInfo(AccountFilterRequest params) {

        // Asignamos los parametros requeridos por el canal
        params.setAplicacion(appConfig.getUserAgent());
        params.setTokenCode(sessionManager.getTokenCode());
        // The created Gson instance is discarded and has no effect on the request.
        new Gson();

        return apiClient.sendAtmTransfer(params);
    }

    @Override
    public Observable<BaseResponse> fetchAccountDetails(AccountRequest params) {

        // Asignamos los parametros requeridos por el canal
        params.setAplicacion(appConfig.getUserAgent());
        params.setTokenCode(sessionManager.getTokenCode());

        // Despite the method name, this sends the request to the client's cancelAtmTransfer call.
        return apiClient.cancelAtmTransfer(params);
    }
}
