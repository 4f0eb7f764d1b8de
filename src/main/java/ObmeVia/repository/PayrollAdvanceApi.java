package ObmeVia.repository;

import ObmeVia.model6.BaseApiBuilder;
import ObmeVia.session.SessionDataRepository;

import mx.com.dradatro.bancadigital.payrolladvance.data.model.PayrollRequestHeader;
import mx.com.dradatro.bancadigital.payrolladvance.data.model.RendirSolicitudAdvanceRequest;
import mx.com.dradatro.bancadigital.payrolladvance.data.model.RendirSolicitudAdvanceResponse;
import mx.com.dradatro.bancadigital.payrolladvance.data.model.SolicitudAdvanceResponse;

import retrofit2.http.Body;
import retrofit2.http.POST;
import rx.Observable;

/**
 * Endpoints of the payroll advance: the advance request (its amounts and terms) and its
 * submission. Every call is a POST with a JSON body.
 */
public interface PayrollAdvanceApi {

    /** Creates the implementation from the shared builder configured with the session repository. */
    class Builder extends BaseApiBuilder<PayrollAdvanceApi> {
        public Builder(SessionDataRepository client) {
            super(client);
        }

        @Override
        public PayrollAdvanceApi build() {
            return mBuilder.build().create(PayrollAdvanceApi.class);
        }
    }

    @POST("api/bdm/credito/nomina/adelanto/solicitud")
    Observable<SolicitudAdvanceResponse> requestAdvance(@Body PayrollRequestHeader request);

    @POST("api/bdm/credito/nomina/adelanto/rendirSolicitud")
    Observable<RendirSolicitudAdvanceResponse> submitAdvance(@Body RendirSolicitudAdvanceRequest request);
}
