/*
 * Contract for the purchase data layer: submitting an order through getFincado and reading the
 * stored reception address.
 */
package mx.com.dradatro.bancadigital.elektra.purchase.data

import ObmeVia.fincado.FincadoResult
import ObmeVia.order.PedidoEktRequest
import mx.com.dradatro.bancadigital.elektra.delivery_address.data.address.model.response.Direcciones

interface PurchaseRepository {
    suspend fun getFincado(pedidoEktRequest: PedidoEktRequest): FincadoResult
    suspend fun getDireccionRecepcionBD(): Direcciones
}
