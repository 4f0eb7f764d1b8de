/*
 * Declares a Retrofit endpoint that posts a TokenRequest body to the email query path and emits
 * the parsed GetEmailResponse through an rx Observable. The nested Builder hands the session to
 * BaseApiBuilder and creates the implementation from the inherited mBuilder.
 */
package ObmeVia.email2;

import ObmeVia.model6.BaseApiBuilder;
import retrofit2.http.Body;
import retrofit2.http.POST;
import ObmeVia.session.SessionDataRepository;

import mx.com.dradatro.bancadigital.profile.profileuser.data.model.GetEmailResponse;
import mx.com.dradatro.bancadigital.profile.profileuser.data.model.TokenRequest;

import rx.Observable;

public interface EmailApi {
    @POST("api/bdm/consultaCorreos")
    Observable<GetEmailResponse> getEmails(@Body TokenRequest request);

    final class Builder extends BaseApiBuilder<EmailApi> {

        public Builder(SessionDataRepository session) {
            super(session);
        }

        @Override
        public EmailApi build() {
            return mBuilder.build().create(EmailApi.class);
        }
    }
}
