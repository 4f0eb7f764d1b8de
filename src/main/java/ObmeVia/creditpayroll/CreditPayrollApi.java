/*
 * Declares the payroll-credit HTTP calls as a Retrofit service. ServiceBuilder takes the builder
 * that BaseApiBuilder prepares from the session repository and lets Retrofit generate an
 * implementation of this interface. Each method POSTs its request object as the body to a path
 * relative to that builder's base URL and returns an rx Observable carrying the decoded response.
 */
package ObmeVia.creditpayroll;

import retrofit2.http.Body;
import retrofit2.http.POST;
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

import rx.Observable;

public interface CreditPayrollApi {
    /**
     * Callers construct this with the session repository and call build() to get a usable
     * CreditPayrollApi; mBuilder is inherited from BaseApiBuilder.
     */
    class ServiceBuilder extends BaseApiBuilder<CreditPayrollApi> {
        // **** Constructores **** //
        public ServiceBuilder(SessionDataRepository client) {
            super(client);
        }

        // **** Implementacion **** //
        @Override
        public CreditPayrollApi build() {
            // Each build() call builds a new Retrofit instance, and create() returns a generated
            // implementation whose methods map to the annotated endpoints below.
            return mBuilder.build().create(CreditPayrollApi.class);
        }
    }

    @POST("api/bdm/clientes/informacionEmpleado")
    Observable<EmpleadoResponse> getEmployeeInfo(@Body FlujoRequest request);

    @POST("api/bdm/credito/nomina/obtenerPlazosMontosCuotas")
    Observable<SolicitudPlazosData> getTermsAndAmounts(@Body PlataformaMontoRequest request);

    @POST("api/bdm/credito/nomina/generarSolicitudCreditoNominaV2")
    Observable<ProductoSolicitud> generateRequest(@Body SolicitudAdelantoRequest request);

    @POST("api/bdm/credito/nomina/finalizarFirmaSolicitudCreditoNomina")
    Observable<RendirSolicitudResponse> finalizeSignature(@Body RendirSolicitudRequest request);

    /**
     * createProspect and updateProspect send the same request type and decode the same
     * CreditPayrollAuthData; only the path differs.
     */
    @POST("api/bdm/prospecto/portabilidad/alta")
    Observable<CreditPayrollAuthData> createProspect(@Body CreditPayrollRequest request);

    @POST("api/bdm//prospecto/portabilidad/actualiza")
    Observable<CreditPayrollAuthData> updateProspect(@Body CreditPayrollRequest request);
}
