package ObmeVia.request;

import ObmeVia.model6.BaseApiBuilder;
import ObmeVia.session.SessionDataRepository;

import mx.com.dradatro.bancadigital.profile.data.model.OperationBuilder;
import mx.com.dradatro.bancadigital.profile.data.model.OperationRecord;
import mx.com.dradatro.bancadigital.profile.data.model.OperationResponse;

import retrofit2.http.Body;
import retrofit2.http.POST;
import rx.Observable;

/**
 * TokenProvider through the accounts hide/show/list endpoint (the one the card API's account
 * visibility uses); the request's option tells listing from changing.
 */
public class RequestService implements TokenProvider {

    /** The endpoint, answered as a list or as the change's record. */
    public interface Api {
        @POST("api/bdm/configuracion/cuentas/ocultar-mostrar-listar")
        Observable<OperationResponse> listAccounts(@Body OperationBuilder request);

        @POST("api/bdm/configuracion/cuentas/ocultar-mostrar-listar")
        Observable<OperationRecord> changeAccounts(@Body OperationBuilder request);
    }

    /** Creates the endpoint from the shared builder configured with the session repository. */
    public static final class Builder extends BaseApiBuilder<Api> {
        public Builder(SessionDataRepository sessionDataRepository) {
            super(sessionDataRepository);
        }

        @Override
        public Api build() {
            return mBuilder.build().create(Api.class);
        }
    }

    private final Api api;

    public RequestService(SessionDataRepository sessionDataRepository) {
        this.api = new Builder(sessionDataRepository).build();
    }

    @Override
    public Observable<OperationResponse> requestAccounts(OperationBuilder request) {
        return api.listAccounts(request);
    }

    @Override
    public Observable<OperationRecord> updateAccounts(OperationBuilder request) {
        return api.changeAccounts(request);
    }
}
