/*
 * Retrofit interface whose methods each POST a RequestTypifications body to a path under
 * aclaracion and return an rx Observable of either a ResponseClarification or a
 * TypificationResponse. The nested builder makes the implementation from the Retrofit builder it
 * inherits from BaseApiBuilder, which is constructed with the session repository.
 */
package ObmeVia.clarification7;

import retrofit2.http.Body;
import retrofit2.http.POST;
import ObmeVia.model6.BaseApiBuilder;
import ObmeVia.session.SessionDataRepository;

import mx.com.dradatro.bancadigital.clarifications.data.model.request.RequestTypifications;
import mx.com.dradatro.bancadigital.clarifications.data.model.response.ResponseClarification;
import mx.com.dradatro.bancadigital.clarificationwithoutmovement.data.model.TypificationResponse;

import rx.Observable;

public interface ClarificationApi {
    @POST(value = "aclaracion")
    Observable<ResponseClarification> requestClarification(@Body RequestTypifications request);

    /**
     * The captacion, taz and credito typification calls use the same body and response types and
     * differ only in the path suffix.
     */
    @POST(value = "aclaracion/tipificaciones/captacion")
    Observable<TypificationResponse> requestSavingsTypifications(@Body RequestTypifications request);

    @POST(value = "aclaracion/tipificaciones/taz")
    Observable<TypificationResponse> requestTazTypifications(@Body RequestTypifications request);

    @POST(value = "aclaracion/tipificaciones/credito")
    Observable<TypificationResponse> requestCreditTypifications(@Body RequestTypifications request);

    @POST(value = "aclaracion/telefonia")
    Observable<ResponseClarification> requestPhoneClarification(@Body RequestTypifications request);

    @POST(value = "aclaracion/taz")
    Observable<ResponseClarification> requestTazClarification(@Body RequestTypifications request);

    final class ClarificationApiBuilder extends BaseApiBuilder<ClarificationApi> {

        public ClarificationApiBuilder(SessionDataRepository sessionDataRepository) {
            super(sessionDataRepository);
        }

        @Override
        public ClarificationApi build() {
            // Each build call produces a new Retrofit instance from the inherited mBuilder and a
            // new service proxy from it.
            return mBuilder.build().create(ClarificationApi.class);
        }
    }
}
