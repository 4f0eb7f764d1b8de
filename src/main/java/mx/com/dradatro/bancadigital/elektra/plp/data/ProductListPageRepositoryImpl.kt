/*
 * Serves the product list page by combining local lookups with a network call. Address and login
 * records come from DAOs, and products come from a Retrofit service. Fetching products needs a
 * stored login to supply idCliente, while the capacity payment falls back to zero. A missing
 * address or idCliente raises IllegalStateException instead of returning null.
 */
package mx.com.dradatro.bancadigital.elektra.plp.data

import ObmeVia.address5.AddressEKT as DireccionRecepcionProductoEKT
import ObmeVia.elektra2.ElektraProductService as ProductListApi
import mx.com.dradatro.bancadigital.elektra.data.repository.address.AddressDao
import mx.com.dradatro.bancadigital.elektra.data.repository.address.AddressDaoImpl
import mx.com.dradatro.bancadigital.elektra.data.repository.address.AddressMapper
import mx.com.dradatro.bancadigital.elektra.data.repository.login.LoginDao
import mx.com.dradatro.bancadigital.elektra.data.repository.login.LoginDaoImpl
import mx.com.dradatro.bancadigital.elektra.delivery_address.data.address.model.response.Direcciones
import mx.com.dradatro.bancadigital.elektra.plp.data.model.response.ProductListResponse
import mx.com.dradatro.bancadigital.elektra.util.network.ElektraApiClient
import mx.com.dradatro.bancadigital.elektra.util.network.ElektraGeneralInterceptor

class ProductListPageRepositoryImpl : ProductListPageRepository {

    /**
     * Built eagerly at construction, so each repository instance creates its own Retrofit client
     * and interceptor.
     */
    private val apiService: ProductListApi = ElektraApiClient
        .createRetrofit(ElektraGeneralInterceptor())
        .create(ProductListApi::class.java)

    /**
     * Lazy, so the DAO is created only on the first address lookup.
     */
    private val addressDao: AddressDao by lazy { AddressDaoImpl() }

    private val loginDao: LoginDao by lazy { LoginDaoImpl() }

    override suspend fun getDireccionRecepcionBD(): Direcciones {
        val direccionRecepcionProductoEKT: DireccionRecepcionProductoEKT =
            addressDao.findFirstByRecepcionProductos(true)
                ?: throw IllegalStateException("Object receptionProducts not found")
        return AddressMapper.toDirecciones(direccionRecepcionProductoEKT)
    }

    override suspend fun getCapacityPayment(): Long {
        // Yields 0L when no login record is found.
        return loginDao.findLogin()?.capacityPayment ?: 0L
    }

    override suspend fun getProductList(page: Int): ProductListResponse {
        // idCliente is read first, so a missing login throws before any request is sent.
        val idCliente = getIdCliente()
        return apiService.fetchProducts(idCliente, page)
    }

    private suspend fun getIdCliente(): String {
        return loginDao.findLogin()?.idCliente ?: throw IllegalStateException("idCliente not found")
    }
}
