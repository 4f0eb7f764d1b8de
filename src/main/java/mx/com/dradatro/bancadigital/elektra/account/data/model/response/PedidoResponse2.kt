/*
 * Binds the generic ElektraBaseResponse to PedidoResultado as its payload type.
 */
package mx.com.dradatro.bancadigital.elektra.account.data.model.response

import mx.com.dradatro.bancadigital.elektra.util.network.ElektraBaseResponse

class PedidoResponse2 : ElektraBaseResponse<PedidoResultado>()
