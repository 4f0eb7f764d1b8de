/*
 * Declares the suspending address operations the app relies on: fetching the customer's whole
 * address response, and creating, updating or deleting a single address, each of which must run
 * inside a coroutine.
 */
package mx.com.dradatro.bancadigital.elektra.delivery_address.data.address

import mx.com.dradatro.bancadigital.elektra.delivery_address.data.address.model.response.DomicilioResponse
import mx.com.dradatro.bancadigital.elektra.delivery_address.data.address.model.response.Direcciones

interface AddressRepository {

   suspend fun getDirecciones(): DomicilioResponse
   suspend fun saveDireccion(direcciones: Direcciones)
   suspend fun updateDireccion(idpedido: String, direcciones: Direcciones)
   suspend fun deleteDireccion(id: String)
}
