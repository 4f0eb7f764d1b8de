package ObmeVia.clarification7;

import ObmeVia.http.Body;
import ObmeVia.http.Post;
import ObmeVia.model6.BaseApiBuilder;
import ObmeVia.session.SessionDataRepository;

import mx.com.dradatro.bancadigital.clarifications.data.model.request.RequestTypifications;
import mx.com.dradatro.bancadigital.clarifications.data.model.response.ResponseClarification;
import mx.com.dradatro.bancadigital.clarificationwithoutmovement.data.model.TypificationResponse;

import rx.c;

/**
 * Each call posts a RequestTypifications body to a path relative to the base URL set up by
 * BaseApiBuilder, and returns a lazy rx stream.
 */
public interface ClarificationApi {
    @Post(value = "aclaracion")
    c<ResponseClarification> requestClarification(@Body RequestTypifications request);

    /**
     * The three typification endpoints differ only by the product segment in the path; all return
     * TypificationResponse.
     */
    @Post(value = "aclaracion/tipificaciones/captacion")
    c<TypificationResponse> requestSavingsTypifications(@Body RequestTypifications request);

    @Post(value = "aclaracion/tipificaciones/taz")
    c<TypificationResponse> requestTazTypifications(@Body RequestTypifications request);

    @Post(value = "aclaracion/tipificaciones/credito")
    c<TypificationResponse> requestCreditTypifications(@Body RequestTypifications request);

    @Post(value = "aclaracion/telefonia")
    c<ResponseClarification> requestPhoneClarification(@Body RequestTypifications request);

    @Post(value = "aclaracion/taz")
    c<ResponseClarification> requestTazClarification(@Body RequestTypifications request);

    final class ClarificationApiBuilder extends BaseApiBuilder<ClarificationApi> {

        public ClarificationApiBuilder(SessionDataRepository sessionDataRepository) {
            super(sessionDataRepository);
        }

        @Override
        public ClarificationApi build() {
            // The service is built from the builder held by BaseApiBuilder, which was set up from
            // the session repository.
            return mBuilder.e().b(ClarificationApi.class);
        }
    }
}
