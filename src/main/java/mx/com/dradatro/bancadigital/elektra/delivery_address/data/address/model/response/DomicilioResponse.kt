/*
 * Binds the shared Elektra response wrapper to the address result payload.
 */
package mx.com.dradatro.bancadigital.elektra.delivery_address.data.address.model.response

import mx.com.dradatro.bancadigital.elektra.util.network.ElektraBaseResponse

class DomicilioResponse : ElektraBaseResponse<DomicilioResultado>()
