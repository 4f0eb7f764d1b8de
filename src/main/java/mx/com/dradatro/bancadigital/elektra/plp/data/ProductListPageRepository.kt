/*
 * Data contract for the product list page: the stored reception address, the capacity payment
 * amount, and one page of products by page number.
 */
package mx.com.dradatro.bancadigital.elektra.plp.data

import mx.com.dradatro.bancadigital.elektra.delivery_address.data.address.model.response.Direcciones
import mx.com.dradatro.bancadigital.elektra.plp.data.model.response.ProductListResponse

interface ProductListPageRepository {
    suspend fun getDireccionRecepcionBD(): Direcciones
    suspend fun getCapacityPayment(): Long
    suspend fun getProductList(page: Int): ProductListResponse
}
