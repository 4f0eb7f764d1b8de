package ObmeVia.creditpayroll;

import ObmeVia.http.Body;
import ObmeVia.http.Post;
import ObmeVia.session.SessionDataRepository;
import ObmeVia.model6.BaseApiBuilder;

import mx.com.dradatro.bancadigital.creditpayroll.data.model.CreditPayrollAuthData;
import mx.com.dradatro.bancadigital.creditpayroll.data.model.CreditPayrollRequest;
import mx.com.dradatro.bancadigital.creditpayroll.data.model.EmpleadoResponse;
import mx.com.dradatro.bancadigital.creditpayroll.data.model.FlujoRequest;
import mx.com.dradatro.bancadigital.creditpayroll.data.model.PlataformaMontoRequest;
import mx.com.dradatro.bancadigital.creditpayroll.data.model.ProductoSolicitud;
import mx.com.dradatro.bancadigital.creditpayroll.data.model.RendirSolicitudRequest;
import mx.com.dradatro.bancadigital.creditpayroll.data.model.RendirSolicitudResponse;
import mx.com.dradatro.bancadigital.creditpayroll.data.model.SolicitudAdelantoRequest;
import mx.com.dradatro.bancadigital.creditpayroll.data.model.SolicitudPlazosData;

import rx.c;

/**
 * Retrofit-style endpoints for the payroll credit and portability flows; every call is a POST with
 * a JSON body.
 */
public interface CreditPayrollApi {
    /**
     * Creates the implementation from the shared builder configured with the session repository.
     */
    class ServiceBuilder extends BaseApiBuilder<CreditPayrollApi> {
        // **** Constructores **** //
        public ServiceBuilder(SessionDataRepository client) {
            super(client);
        }

        // **** Implementacion **** //
        @Override
        public CreditPayrollApi build() {
            return mBuilder.e().b(CreditPayrollApi.class);
        }
    }

    @Post("api/bdm/clientes/informacionEmpleado")
    c<EmpleadoResponse> getEmployeeInfo(@Body FlujoRequest request);

    @Post("api/bdm/credito/nomina/obtenerPlazosMontosCuotas")
    c<SolicitudPlazosData> getTermsAndAmounts(@Body PlataformaMontoRequest request);

    /**
     * Uses the V2 endpoint for generating the payroll credit request.
     */
    @Post("api/bdm/credito/nomina/generarSolicitudCreditoNominaV2")
    c<ProductoSolicitud> generateRequest(@Body SolicitudAdelantoRequest request);

    @Post("api/bdm/credito/nomina/finalizarFirmaSolicitudCreditoNomina")
    c<RendirSolicitudResponse> finalizeSignature(@Body RendirSolicitudRequest request);

    /**
     * createProspect and updateProspect take the same request type and return the same type,
     * differing only in path.
     */
    @Post("api/bdm/prospecto/portabilidad/alta")
    c<CreditPayrollAuthData> createProspect(@Body CreditPayrollRequest request);

    /**
     * The path contains a double slash, so the URL is sent exactly as written here.
     */
    @Post("api/bdm//prospecto/portabilidad/actualiza")
    c<CreditPayrollAuthData> updateProspect(@Body CreditPayrollRequest request);
}
