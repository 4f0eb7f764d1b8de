package ObmeVia.payroll11;

import ObmeVia.http.Body;
import ObmeVia.http.Post;
import ObmeVia.session.SessionDataRepository;
import ObmeVia.base.BaseApiBuilder;
import ObmeVia.payrollmodels.AccountKeyRequest;
import ObmeVia.payrollmodels.AccountRequest;
import ObmeVia.payrollmodels.OperationResponse;
import ObmeVia.payrollmodels.PayrollBatch;
import ObmeVia.payrollmodels.ReceiptsResponse;
import ObmeVia.payrollmodels.ReleaseResponse;
import ObmeVia.payrollmodels.TokenAccountRequest;

import rx.c;

/**
 * Api rest for wages
 */
public interface PayrollApi {

    /**
     * Every endpoint takes its request as the POST body; paths are relative to whatever base URL
     * the builder configures.
     */
    @Post("saldos/nomina/liberar")
    c<ReleaseResponse> releaseBalance(@Body TokenAccountRequest request);

    @Post("saldos/nomina/detalleconcentrado")
    c<PayrollBatch> getConcentratedDetail(@Body AccountKeyRequest request);

    @Post("saldos/nomina/consultarpendientes")
    c<ReceiptsResponse> getPendingQueries(@Body AccountRequest request);

    @Post("saldos/nomina/detalle")
    c<OperationResponse> getDetail(@Body AccountKeyRequest request);


    /**
     * Builds the API from the builder shared through BaseApiBuilder, which is created from the
     * session repository.
     */
    final class PayrollApiBuilder extends BaseApiBuilder<PayrollApi> {
        public PayrollApiBuilder(SessionDataRepository sessionDataRepository) {
            super(sessionDataRepository);
        }

        @Override
        public PayrollApi build() {
            // mBuilder comes from BaseApiBuilder, so each build call creates a new PayrollApi
            // proxy.
            return mBuilder.e().b(PayrollApi.class);
        }
    }
}
