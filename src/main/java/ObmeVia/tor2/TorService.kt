/*
 * Declares POST endpoints for the tor and coexistence flows and for client, employee and
 * postal-code lookups as a Retrofit interface: each suspend function sends its request object as
 * the body and returns the decoded response. TorServiceProvider passes the session repository to
 * ApiClientBase and turns the inherited retrofitBuilder into an implementation. Because the
 * functions suspend, they must be called from a coroutine, and Retrofit throws from the call when
 * the request fails or the response is not successful.
 */
package ObmeVia.tor2

import retrofit2.http.Body
import retrofit2.http.POST
import ObmeVia.session.SessionDataRepository
import ObmeVia.model6.ApiClientBase
import ObmeVia.adviser.AdviserInfoResponse
import ObmeVia.employee.EmployeeRequest
import ObmeVia.zipcode.AlertRequest
import ObmeVia.postalcode.PostalCodeResponse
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
    /**
     * ApiClientBase receives the session repository and supplies the retrofitBuilder that
     * createService builds from.
     */
    class TorServiceProvider(
        sessionDataRepository: SessionDataRepository
    ): ApiClientBase<TorService>(sessionDataRepository) {
        /**
         * Every call builds a new service from retrofitBuilder, so callers should keep the returned
         * instance.
         */
        fun createService(): TorService = retrofitBuilder.build().create(TorService::class.java)
    }

    /**
     * None of the paths has a leading slash, so Retrofit appends each one to the path of the
     * builder's base URL instead of replacing it.
     */
    @POST("api/bdm/credito/tor/convivencia/fichas/producto")
    suspend fun getProductCards(@Body request: EmptyTORequest) : ConvData

    /**
     * getProductCards, createTorOrder and createApplication all post an EmptyTORequest, so only
     * their paths tell these calls apart.
     */
    @POST("api/bdm/credito/solicitud/tarjeta/oro/generar/solicitud/tor/convivencia")
    suspend fun createTorOrder(@Body request: EmptyTORequest) : CreateTorConvResponse

    @POST("api/bdm/clientes/busqueda/domicilioCliente")
    suspend fun getAddress(@Body request: AddressTorRequest) : AddressTorResponse

    @POST("api/bdm/credito/tor/convivencia/generar/fincado")
    suspend fun generateTorFincado(@Body request: GenerateTorConvRequest) : CoexistenceResponse

    @POST("api/bdm/clientes/informacionEmpleado")
    suspend fun getEmployeeInfo(@Body request: EmployeeRequest) : AdviserInfoResponse

    @POST("api/bdm/credito/solicitud/tarjeta/oro/crear/solicitud")
    suspend fun createApplication(@Body request : EmptyTORequest): ApplyTorResponse

    @POST("api/bdm/credito/catalogos/consultaCPExterno")
    suspend fun getZipCodeInfo(@Body request: AlertRequest): PostalCodeResponse

    @POST("api/bdm/credito/solicitud/tarjeta/oro/generar/fincado")
    suspend fun generateFincado(@Body request: ApplyTorRequest): CardNumberPaymentRequest
}
