/*
 * Response wrapper whose payload is a ValidacionResultado availability flag.
 */
package ObmeVia.pn

import mx.com.dradatro.bancadigital.elektra.util.network.ElektraBaseResponse

class ValidacionCall : ElektraBaseResponse<ValidacionResultado>()
