/*
 * Declares two POST endpoints whose responses arrive as RxJava Observables. It also nests a
 * builder that takes the session repository, calls build() on the inherited mBuilder and creates a
 * proxy of this interface. The endpoint methods are then called on that proxy.
 */
package ObmeVia.api6;

import retrofit2.http.Body;
import retrofit2.http.POST;
import ObmeVia.model6.BaseApiBuilder;
import ObmeVia.model6.BaseResponse;
import ObmeVia.advisor2.BaseRequest;
import ObmeVia.request9.PaymentInfo;
import ObmeVia.request9.PaymentRequest;
import ObmeVia.session.SessionDataRepository;

import rx.Observable;

public interface PaymentApi {

    class PaymentApiBuilder extends BaseApiBuilder<PaymentApi> {

        public PaymentApiBuilder(SessionDataRepository sessionDataRepository) {
            super(sessionDataRepository);
        }

        @Override
        public PaymentApi build() {
            // Each call builds again from mBuilder and returns a new proxy.
            return mBuilder
                    .build()
                    .create(PaymentApi.class);
        }
    }

    @POST("api/bdm/credito/cobranza/pagoAbonoLinea")
    Observable<BaseResponse> payLineOfCredit(@Body PaymentRequest paymentRequest);

    @POST("api/bdm/domiciliacion/consultarPromoDPA")
    Observable<PaymentInfo> queryPromoDpa(@Body BaseRequest baseRequest);
}
