/*
 * Implements HomeRepository from local storage plus a Retrofit service. The address is the first
 * stored one flagged for product reception, mapped to Direcciones. Categories are fetched remotely
 * using the client id from the stored login. Both paths throw IllegalStateException when the local
 * record is missing.
 */
package mx.com.dradatro.bancadigital.elektra.home.data

import ObmeVia.categories2.CategoriesResponse
import ObmeVia.catalog2.ProductCategoryApi
import mx.com.dradatro.bancadigital.elektra.data.repository.address.AddressDao
import mx.com.dradatro.bancadigital.elektra.data.repository.address.AddressDaoImpl
import mx.com.dradatro.bancadigital.elektra.data.repository.address.AddressMapper
import mx.com.dradatro.bancadigital.elektra.data.repository.login.LoginDao
import mx.com.dradatro.bancadigital.elektra.data.repository.login.LoginDaoImpl
import mx.com.dradatro.bancadigital.elektra.delivery_address.data.address.model.response.Direcciones
import mx.com.dradatro.bancadigital.elektra.util.network.ElektraApiClient
import mx.com.dradatro.bancadigital.elektra.util.network.ElektraGeneralInterceptor

class HomeRepositoryImpl : HomeRepository {
    /**
     * Created as soon as the repository is constructed, unlike the lazy DAOs, with the general
     * interceptor attached.
     */
    private val apiService = ElektraApiClient.createRetrofit(ElektraGeneralInterceptor())
        .create(ProductCategoryApi::class.java)

    private val addressDao: AddressDao by lazy { AddressDaoImpl() }

    private val loginDao: LoginDao by lazy { LoginDaoImpl() }

    override suspend fun getDireccionRecepcionBD(): Direcciones {
        // A null result, meaning no address is flagged, becomes an exception instead of an empty
        // Direcciones.
        val address = addressDao.findFirstByRecepcionProductos(true) ?: throw
        IllegalStateException("Object receptionProducts not found")
        return AddressMapper.toDirecciones( address)
    }

    override suspend fun getCategorias(): CategoriesResponse {
        // The id is read first, so no network call is made when there is no stored login.
        val idCliente = getIdCliente()
        return apiService.getProductCategories( idCliente)
    }

    private suspend fun getIdCliente(): String {
        // This is null both when no login row exists and when its idCliente is null.
        val idCliente = loginDao.findLogin()?.idCliente
        if (idCliente != null) {
            return idCliente
        } else throw  IllegalStateException("idCliente not found")
    }
}
