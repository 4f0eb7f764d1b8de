package ObmeVia.tor2

import ObmeVia.b90.a_2
import ObmeVia.b90.o
import ObmeVia.session.SessionDataRepository
import ObmeVia.model6.ApiClientBase
import ObmeVia.employee.AdviserInfoResponse
import ObmeVia.employee.EmployeeRequest
import ObmeVia.zipcode.AlertRequest
import ObmeVia.zipcode.PostalCodeResponse
import mx.com.dradatro.bancadigital.socioplus.data.model.request.EmptyTORequest
import mx.com.dradatro.bancadigital.tor.coexistence.data.model.AddressTorRequest
import mx.com.dradatro.bancadigital.tor.coexistence.data.model.AddressTorResponse
import mx.com.dradatro.bancadigital.tor.coexistence.data.model.ConvData
import mx.com.dradatro.bancadigital.tor.coexistence.data.model.CoexistenceResponse
import mx.com.dradatro.bancadigital.tor.coexistence.data.model.GenerateTorConvRequest
import mx.com.dradatro.bancadigital.tor.data.api.model.ApplyTorRequest
import mx.com.dradatro.bancadigital.tor.data.api.model.ApplyTorResponse
import mx.com.dradatro.bancadigital.tor.data.api.model.CardNumberPaymentRequest
import mx.com.dradatro.bancadigital.tor.coexistence.data.model.CreateTorConvResponse

interface TorService {
    class TorServiceProvider(
        sessionDataRepository: SessionDataRepository
    ): ApiClientBase<TorService>(sessionDataRepository) {
        /**
         * Every call builds a new service from mBuilder, so callers should keep the returned
         * instance.
         */
        fun createService(): TorService = mBuilder.build().create(TorService::class.java)
    }

    /**
     * Several endpoints share EmptyTORequest, so they need no payload beyond what that type
     * carries.
     */
    @o("api/bdm/credito/tor/convivencia/fichas/producto")
    suspend fun getProductCards(@a_2 request: EmptyTORequest) : ConvData

    @o("api/bdm/credito/solicitud/tarjeta/oro/generar/solicitud/tor/convivencia")
    suspend fun createTorOrder(@a_2 request: EmptyTORequest) : CreateTorConvResponse

    @o("api/bdm/clientes/busqueda/domicilioCliente")
    suspend fun getAddress(@a_2 request: AddressTorRequest) : AddressTorResponse

    @o("api/bdm/credito/tor/convivencia/generar/fincado")
    suspend fun generateTorFincado(@a_2 request: GenerateTorConvRequest) : CoexistenceResponse

    @o("api/bdm/clientes/informacionEmpleado")
    suspend fun getEmployeeInfo(@a_2 request: EmployeeRequest) : AdviserInfoResponse

    @o("api/bdm/credito/solicitud/tarjeta/oro/crear/solicitud")
    suspend fun createApplication(@a_2 request : EmptyTORequest): ApplyTorResponse

    @o("api/bdm/credito/catalogos/consultaCPExterno")
    suspend fun getZipCodeInfo(@a_2 request: AlertRequest): PostalCodeResponse

    /**
     * The response is read into CardNumberPaymentRequest, so its fields must match the reply from
     * this endpoint.
     */
    @o("api/bdm/credito/solicitud/tarjeta/oro/generar/fincado")
    suspend fun generateFincado(@a_2 request: ApplyTorRequest): CardNumberPaymentRequest
}
