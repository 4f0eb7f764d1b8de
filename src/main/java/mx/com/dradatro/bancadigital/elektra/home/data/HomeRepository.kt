/*
 * Declares two suspending reads: the stored address flagged for product reception, and the product
 * categories.
 */
package mx.com.dradatro.bancadigital.elektra.home.data

import ObmeVia.categories2.CategoriesResponse
import mx.com.dradatro.bancadigital.elektra.delivery_address.data.address.model.response.Direcciones

interface HomeRepository {
    suspend fun getDireccionRecepcionBD(): Direcciones

    suspend fun getCategorias(): CategoriesResponse
}
