/*
 * Declares four Retrofit POST calls under the saldos/nomina/ path. Each call sends its request
 * object as the HTTP body and returns an rx Observable of the typed response. The nested builder
 * uses the session-backed base builder to produce a working implementation of this interface.
 */
package ObmeVia.payroll11;

import retrofit2.http.Body;
import retrofit2.http.POST;
import ObmeVia.session.SessionDataRepository;
import ObmeVia.model6.BaseApiBuilder;
import ObmeVia.payroll8.AccountKeyRequest;
import ObmeVia.payroll8.AccountRequest;
import ObmeVia.payroll8.OperationResponse;
import ObmeVia.payroll8.PayrollBatch;
import ObmeVia.payroll8.ReceiptsResponse;
import ObmeVia.payroll8.ReleaseResponse;
import ObmeVia.payroll8.TokenAccountRequest;

import rx.Observable;

/**
 * Api rest for wages
 */
public interface PayrollApi {

    @POST("saldos/nomina/liberar")
    Observable<ReleaseResponse> releaseBalance(@Body TokenAccountRequest request);

    @POST("saldos/nomina/detalleconcentrado")
    Observable<PayrollBatch> getConcentratedDetail(@Body AccountKeyRequest request);

    @POST("saldos/nomina/consultarpendientes")
    Observable<ReceiptsResponse> getPendingQueries(@Body AccountRequest request);

    @POST("saldos/nomina/detalle")
    Observable<OperationResponse> getDetail(@Body AccountKeyRequest request);


    /**
     * Takes the session repository only to hand it to BaseApiBuilder, which holds the mBuilder
     * that build relies on.
     */
    final class PayrollApiBuilder extends BaseApiBuilder<PayrollApi> {
        public PayrollApiBuilder(SessionDataRepository sessionDataRepository) {
            super(sessionDataRepository);
        }

        @Override
        public PayrollApi build() {
            // Builds from the inherited mBuilder, then has the result generate the implementation
            // of this interface.
            return mBuilder.build().create(PayrollApi.class);
        }
    }
}
