/*
 * Response wrapper whose typed payload is one CartografiaResultado address lookup.
 */
package ObmeVia.pn

import mx.com.dradatro.bancadigital.elektra.util.network.ElektraBaseResponse

class CartografiaCall : ElektraBaseResponse<CartografiaResultado>()
