/*
 * Retrofit interface that declares three POST endpoints for SMS validation, activation and sending
 * a code token. Each endpoint posts its request object as the body and returns an RxJava
 * Observable of the parsed response. The nested Builder takes the session repository to its
 * BaseApiBuilder parent and creates the implementation from the inherited Retrofit builder.
 */
package ObmeVia.nip;

import retrofit2.http.Body;
import retrofit2.http.POST;
import ObmeVia.session.SessionDataRepository;
import ObmeVia.model6.BaseApiBuilder;
import ObmeVia.request13.AccountRequest;
import ObmeVia.request.DataRequest;
import ObmeVia.requests.PhoneCodeRequest;
import ObmeVia.personal.AccountInfo;
import ObmeVia.personal.PlainRecord;
import ObmeVia.personal.TokenData;

import rx.Observable;

public interface SecurityApi {

    @POST("api/bdm/bienestar/valida/sms")
    Observable<AccountInfo> validateSms(@Body DataRequest request);

    @POST("api/bdm/bienestar/activacion")
    Observable<TokenData> activate(@Body AccountRequest request);

    @POST("api/bdm/security/sendcodetoken")
    Observable<PlainRecord> sendCodeToken(@Body PhoneCodeRequest request);


    final class Builder extends BaseApiBuilder<SecurityApi> {
        public Builder(SessionDataRepository repository) {
            super(repository);
        }

        @Override
        public SecurityApi build() {
            // create generates a proxy that turns each annotated method into an HTTP call against
            // the built Retrofit instance held in mBuilder.
            return mBuilder.build()
                    .create(SecurityApi.class);
        }
    }
}
