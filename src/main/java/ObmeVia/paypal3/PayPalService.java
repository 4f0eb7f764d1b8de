/*
 * Retrofit interface for the card-enrollment endpoints; each method POSTs its request object as a
 * JSON body and returns an RxJava Observable that sends the call when subscribed. ServiceBuilder
 * turns the inherited builder into a working implementation.
 */
package ObmeVia.paypal3;

import ObmeVia.model6.BaseApiBuilder;
import retrofit2.http.Body;
import retrofit2.http.POST;
import ObmeVia.session.SessionDataRepository;

import mx.com.dradatro.bancadigital.paypal.data.model.AppTokenRequest;
import mx.com.dradatro.bancadigital.paypal.data.model.DeviceSessionRequest;
import mx.com.dradatro.bancadigital.paypal.data.model.EnrollCardsResponse;
import mx.com.dradatro.bancadigital.paypal.data.model.OperationStatus;
import mx.com.dradatro.bancadigital.paypal.data.model.TokenCardsRequest;
import mx.com.dradatro.bancadigital.paypal.data.model.ValidCardsResponse;

import rx.Observable;

public interface PayPalService {
    /**
     * Paths are relative, so they resolve against the base URL configured in the inherited
     * builder.
     */
    @POST("api/bdm/paypal/tarjetas/ligue")
    Observable<EnrollCardsResponse> enrollCards(@Body TokenCardsRequest tokenCardsRequest);

    @POST("api/bdm/paypal/tarjetas/validas")
    Observable<ValidCardsResponse> validCards(@Body AppTokenRequest request);

    @POST("api/bdm/paypal/tarjetas/finaliza/ligue")
    Observable<OperationStatus> finalizeEnrollment(@Body DeviceSessionRequest request);

    final class ServiceBuilder extends BaseApiBuilder<PayPalService> {

        public ServiceBuilder(SessionDataRepository sessionDataRepository) {
            super(sessionDataRepository);
        }

        @Override
        public PayPalService build() {
            // Builds the Retrofit instance from the inherited `mBuilder` and has it generate the
            // implementation of this interface.
            return mBuilder.build().create(PayPalService.class);
        }
    }
}
