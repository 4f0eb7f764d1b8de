/*
 * Implements the purchase repository: one call reads the stored address flagged for receiving
 * products and maps it to the Direcciones model, and the other submits an order. Before the order
 * goes out, it calls logout on the login source. It then writes the user agent and the session
 * token code onto the request and hands it to a credit service built over the same session
 * repository. Several dependencies are lazy, so each is created on its first use rather than when
 * the class is built.
 */
package mx.com.dradatro.bancadigital.elektra.purchase.data

import ObmeVia.address4.AddressApi
import ObmeVia.api.ClientApi
import ObmeVia.config.DefaultUserAgentProvider
import ObmeVia.config.UserAgentProvider
import ObmeVia.fincado.FincadoResult
import ObmeVia.io.CreditService
import ObmeVia.order.PedidoEktRequest
import ObmeVia.productdetails.ProductDetailsService
import ObmeVia.session.SessionDataRepository
import ObmeVia.session.SessionDataRepositoryImpl
import mx.com.dradatro.bancadigital.elektra.data.repository.address.AddressDao
import mx.com.dradatro.bancadigital.elektra.data.repository.address.AddressDaoImpl
import mx.com.dradatro.bancadigital.elektra.data.repository.address.AddressMapper
import mx.com.dradatro.bancadigital.elektra.data.repository.login.LoginDaoImpl
import mx.com.dradatro.bancadigital.elektra.delivery_address.data.address.model.response.Direcciones
import mx.com.dradatro.bancadigital.elektra.login.data.LoginDataSource
import mx.com.dradatro.bancadigital.elektra.login.data.LoginEktRepositoryImpl
import mx.com.dradatro.bancadigital.elektra.util.network.ElektraApiClient
import mx.com.dradatro.bancadigital.elektra.util.network.ElektraGeneralInterceptor

class PurchaseImpl : PurchaseRepository {

    private val applicationRepository: UserAgentProvider by lazy { DefaultUserAgentProvider() }
    private val sessionDataRepository: SessionDataRepository by lazy { SessionDataRepositoryImpl() }
    private val addressApi: AddressApi = ElektraApiClient.createRetrofit(ElektraGeneralInterceptor()).create(AddressApi::class.java)
    private val clientApi: ClientApi = ElektraApiClient.createRetrofit(ElektraGeneralInterceptor()).create(ClientApi::class.java)
    /**
     * Built over the lazily created sessionDataRepository, so the credit service and the token
     * read in getFincado use one session repository instance.
     */
    private val fincadoService by lazy { CreditService.Builder(sessionDataRepository = sessionDataRepository).build() }
    private val productDetailsService: ProductDetailsService = ElektraApiClient.createRetrofit(ElektraGeneralInterceptor()).create(ProductDetailsService::class.java)
    private val loginEktRepository: LoginDataSource by lazy { LoginEktRepositoryImpl() }
    private val addressRepository: AddressDao by lazy { AddressDaoImpl() }
    private val loginDao by lazy { LoginDaoImpl() }

    /**
     * Takes the first stored address whose reception flag is true; when none exists it throws
     * IllegalStateException instead of returning null, so callers must be ready to catch it.
     */
    override suspend fun getDireccionRecepcionBD(): Direcciones {
        val receptionProducts = addressRepository.findFirstByRecepcionProductos(true)
            ?: throw IllegalStateException("Object receptionProducts not found");
        return AddressMapper.toDirecciones(receptionProducts);
    }

    /**
     * Steps run in this order: logout first, then aplicacion and tokenCode are assigned on the
     * caller's own request object, and only then does requestFincado send it, so the caller sees
     * those two fields changed afterwards.
     */
    override suspend fun getFincado(request: PedidoEktRequest): FincadoResult {
        loginEktRepository.logout()
        request.aplicacion = applicationRepository.getUserAgent()
        request.tokenCode = sessionDataRepository.getTokenCode()
        return fincadoService.requestFincado(request)
    }
}
