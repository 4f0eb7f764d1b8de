package mx.com.dradatro.bancadigital.elektra.delivery_address.data.address.model.response

import ObmeVia.t6.c

/**
 * Defaults to an empty list, so an empty result yields no addresses.
 */
data class DomicilioResultado(
    @c("direcciones")
    var direcciones: List<Direcciones> = emptyList()
)
