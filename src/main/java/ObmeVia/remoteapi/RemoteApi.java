package ObmeVia.remoteapi;

import ObmeVia.model6.BaseApiBuilder;
import ObmeVia.personal.AccountInfo;
import ObmeVia.personal.PersonInfo;
import ObmeVia.personal.PlainRecord;
import ObmeVia.personal.TokenData;
import ObmeVia.request.DataRequest;
import ObmeVia.requests.AccountRequest;
import ObmeVia.requests.PhoneCodeRequest;
import ObmeVia.requests.TransferRequest;
import ObmeVia.session.SessionDataRepository;

import retrofit2.http.Body;
import retrofit2.http.POST;
import rx.Observable;

/**
 * Endpoints of the registration: the phone code, the account lookup, the transfer check and the
 * device registration. Every call is a POST with a JSON body.
 */
public interface RemoteApi {

    /** Creates the implementation from the shared builder configured with the session repository. */
    class Builder extends BaseApiBuilder<RemoteApi> {
        public Builder(SessionDataRepository client) {
            super(client);
        }

        @Override
        public RemoteApi build() {
            return mBuilder.build().create(RemoteApi.class);
        }
    }

    @POST("api/bdm/security/sendcodetoken")
    Observable<PlainRecord> requestPhoneCode(@Body PhoneCodeRequest request);

    @POST("api/bdm/registro/consulta/cuenta")
    Observable<TokenData> requestAccountInfo(@Body AccountRequest request);

    @POST("api/bdm/registro/valida/transferencia")
    Observable<PersonInfo> requestTransfer(@Body TransferRequest request);

    @POST("api/bdm/registro/dispositivo")
    Observable<AccountInfo> requestDeviceRegistration(@Body DataRequest request);
}
