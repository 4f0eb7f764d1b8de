package ObmeVia.api6;

import ObmeVia.http.Body;
import ObmeVia.http.Post;
import ObmeVia.model6.BaseApiBuilder;
import ObmeVia.model6.BaseResponse;
import ObmeVia.request9.BaseRequest;
import ObmeVia.request9.PaymentInfo;
import ObmeVia.request9.PaymentRequest;
import ObmeVia.session.SessionDataRepository;

import rx.c;

/**
 * Endpoint definitions for credit payments and the DPA promotion query; each call returns an
 * observable of the response.
 */
public interface PaymentApi {

    class PaymentApiBuilder extends BaseApiBuilder<PaymentApi> {

        public PaymentApiBuilder(SessionDataRepository sessionDataRepository) {
            super(sessionDataRepository);
        }

        /**
         * Builds the API from the builder that the base class prepares with the session
         * repository.
         */
        @Override
        public PaymentApi build() {
            return mBuilder
                    .build()
                    .create(PaymentApi.class);
        }
    }

    @Post("api/bdm/credito/cobranza/pagoAbonoLinea")
    c<BaseResponse> payLineOfCredit(@Body PaymentRequest paymentRequest);

    @Post("api/bdm/domiciliacion/consultarPromoDPA")
    c<PaymentInfo> queryPromoDpa(@Body BaseRequest baseRequest);
}
