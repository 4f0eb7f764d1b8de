/*
 * Declares a Retrofit service with a single POST that sends a TokenRequest body and emits the
 * parsed payment-capacity response as an rx Observable. The nested builder is constructed with the
 * session repository and creates the implementation from these annotations.
 */
package ObmeVia.credit6;

import androidx.annotation.NonNull;

import ObmeVia.dapp.ResponsePaymentServiceDappTaz;
import ObmeVia.dapp.TokenRequest;
import retrofit2.http.Body;
import retrofit2.http.POST;
import ObmeVia.model6.BaseApiBuilder;
import ObmeVia.session.SessionDataRepository;

import rx.Observable;

public interface CapacityApi {

    final class CapacityApiBuilder extends BaseApiBuilder<CapacityApi> {
        public CapacityApiBuilder(@NonNull SessionDataRepository repository) {
            super(repository);
        }

        @Override
        public CapacityApi build() {
            return mBuilder.build().create(CapacityApi.class);
        }
    }

    /**
     * Consulta capacidad de pago de taz
     */
    @POST("api/bdm/credito/taz/capacidadPagoTaz")
    @NonNull Observable<ResponsePaymentServiceDappTaz> getPaymentCapacity(@Body @NonNull TokenRequest request);
}
