package ObmeVia.nip;

import ObmeVia.http.Body;
import ObmeVia.http.Post;
import ObmeVia.session.SessionDataRepository;
import ObmeVia.api.BaseApiBuilder;
import ObmeVia.request.AccountRequest;
import ObmeVia.request.DataRequest;
import ObmeVia.request.PhoneCodeRequest;
import ObmeVia.response.AccountInfo;
import ObmeVia.response.PlainRecord;
import ObmeVia.response.TokenData;

import rx.c;

public interface SecurityApi {

    /**
     * All calls post a JSON body and return an rx stream of the parsed response.
     */
    @Post("api/bdm/bienestar/valida/sms")
    c<AccountInfo> validateSms(@Body DataRequest request);

    @Post("api/bdm/bienestar/activacion")
    c<TokenData> activate(@Body AccountRequest request);

    @Post("api/bdm/security/sendcodetoken")
    c<PlainRecord> sendCodeToken(@Body PhoneCodeRequest request);


    final class Builder extends BaseApiBuilder<SecurityApi> {
        public Builder(SessionDataRepository repository) {
            super(repository);
        }

        /**
         * Builds the implementation from the base builder's configured client.
         */
        @Override
        public SecurityApi build() {
            return mBuilder.e()
                    .b(SecurityApi.class);
        }
    }
}
