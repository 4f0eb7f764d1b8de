package ObmeVia.address4

import ObmeVia.b90.a_2
import ObmeVia.b90.b
import ObmeVia.b90.f
import ObmeVia.b90.o
import ObmeVia.b90.p
import ObmeVia.b90.s
import mx.com.dradatro.bancadigital.elektra.delivery_address.data.address.model.response.Direcciones
import mx.com.dradatro.bancadigital.elektra.delivery_address.data.address.model.response.DomicilioResponse
import mx.com.dradatro.bancadigital.elektra.util.network.ElektraBaseResponse

/**
 * Suspend endpoints for a client's delivery addresses; the path placeholders are filled from the
 * matching annotated parameters.
 */
interface AddressApi {
    @f("/elektra-digital/gestion-clientes/v1/clientes/{idCliente}/direcciones")
    suspend fun getAddresses(@s("idCliente") idCliente: String?): DomicilioResponse?

    @o("/elektra-digital/gestion-clientes/v1/clientes/direcciones")
    suspend fun createAddress(@a_2 direcciones: Direcciones?): ElektraBaseResponse?

    @p("/elektra-digital/gestion-clientes/v1/clientes/{idCliente}/direcciones/{idDireccion}")
    suspend fun updateAddress(@s("idCliente") idCliente: String?, @s("idDireccion") idDireccion: String?, @a_2 direcciones: Direcciones?): ElektraBaseResponse?

    @b("/elektra-digital/gestion-clientes/v1/clientes/direcciones/{idDireccion}")
    suspend fun deleteAddress(@s("idDireccion") idDireccion: String?): ElektraBaseResponse?
}
