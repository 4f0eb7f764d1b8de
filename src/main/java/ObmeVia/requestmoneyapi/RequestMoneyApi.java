package ObmeVia.requestmoneyapi;

import ObmeVia.model6.BaseApiBuilder;
import ObmeVia.session.SessionDataRepository;

import mx.com.dradatro.bancadigital.recievecontacts.data.model.PhoneErrorsModel;
import mx.com.dradatro.bancadigital.recievecontacts.data.model.RequestMoneyContactsReq;

import retrofit2.http.Body;
import retrofit2.http.POST;
import rx.Observable;

/**
 * Endpoint of the money request to phone contacts.
 */
public interface RequestMoneyApi {

    /** Creates the implementation from the shared builder configured with the session repository. */
    class Builder extends BaseApiBuilder<RequestMoneyApi> {
        public Builder(SessionDataRepository client) {
            super(client);
        }

        @Override
        public RequestMoneyApi build() {
            return mBuilder.build().create(RequestMoneyApi.class);
        }
    }

    @POST("retiros/enviocelular/solicitardinero")
    Observable<PhoneErrorsModel> sendRequest(@Body RequestMoneyContactsReq request);
}
