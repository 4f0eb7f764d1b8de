/*
 * Fetches the signed-in client's orders over Retrofit and decrypts their text fields before
 * returning them. fetchOrders reads the client id from the stored login via LoginDao, calls
 * OrderApi with it, then runs decryptOrders, which rewrites the response object in place. The API
 * service and the DAO are each built lazily on first use and then kept for the life of the
 * repository.
 */
package mx.com.dradatro.bancadigital.elektra.account.data

import android.util.Log
import ObmeVia.api.OrderApi
import mx.com.dradatro.bancadigital.elektra.account.data.model.response.PedidoResponse2
import mx.com.dradatro.bancadigital.elektra.data.repository.login.LoginDao
import mx.com.dradatro.bancadigital.elektra.data.repository.login.LoginDaoImpl
import mx.com.dradatro.bancadigital.elektra.util.encryption.EncryptElektraAes
import mx.com.dradatro.bancadigital.elektra.util.network.ElektraApiClient
import mx.com.dradatro.bancadigital.elektra.util.network.ElektraGeneralInterceptor

//Api calls implementation
class OrdersRepositoryImpl: OrdersRepository {

    /**
     * Created on first access with ElektraGeneralInterceptor on the Retrofit client, then reused
     * by later fetches.
     */
    private val service by lazy {
        ElektraApiClient.instance
            .buildRetrofitWithInterceptor(
                ElektraGeneralInterceptor()
            )
            .create(OrderApi::class.java)
    }

    private val loginDao: LoginDao by lazy { LoginDaoImpl() }
    /**
     * Returns the same instance it was given after overwriting each field with
     * EncryptElektraAes.decrypt of its current value, so running it twice on one response would
     * decrypt values that are already decrypted.
     */
    private fun decryptOrders(response: PedidoResponse2): PedidoResponse2 {
        return response.also {
            // A null resultado or a null pedidos list leaves the response unchanged.
            it.resultado?.pedidos?.forEach { pedido ->
                Log.d("MyAccount","La fecha de entrega antes::" + pedido.fechaEntrega)
                Log.d("MyAccount","La fecha de entrega despues::" + EncryptElektraAes.decrypt(pedido.fechaEntrega))
                pedido.idPedido = EncryptElektraAes.decrypt(pedido.idPedido)
                pedido.estatus = EncryptElektraAes.decrypt(pedido.estatus)
                pedido.fechaCompra = EncryptElektraAes.decrypt(pedido.fechaCompra)
                pedido.fechaEntrega = EncryptElektraAes.decrypt(pedido.fechaEntrega)
                pedido.nombreCompletoReceptor = EncryptElektraAes.decrypt(pedido.nombreCompletoReceptor)
                // Null address or contact blocks stay null; otherwise their fields are decrypted
                // in place and the same object is assigned back.
                pedido.direccionEntrega = pedido.direccionEntrega?.also{ direccion ->
                    direccion.calle = EncryptElektraAes.decrypt(direccion.calle)
                    direccion.numeroExterior = EncryptElektraAes.decrypt(direccion.numeroExterior)
                    direccion.numeroInterior = EncryptElektraAes.decrypt(direccion.numeroInterior)
                    direccion.colonia = EncryptElektraAes.decrypt(direccion.colonia)
                    direccion.municipio = EncryptElektraAes.decrypt(direccion.municipio)
                    direccion.codigoPostal = EncryptElektraAes.decrypt(direccion.codigoPostal)
                    direccion.entidadFederativa = EncryptElektraAes.decrypt(direccion.entidadFederativa)
                    direccion.pais = EncryptElektraAes.decrypt(direccion.pais)
                    direccion.alias = EncryptElektraAes.decrypt(direccion.alias)
                    direccion.referencia = EncryptElektraAes.decrypt(direccion.referencia)
                }
                pedido.contacto = pedido.contacto?.also{ contacto ->
                    contacto.phoneNumber = EncryptElektraAes.decrypt(contacto.phoneNumber)
                    contacto.email = EncryptElektraAes.decrypt(contacto.email)
                }
            }
        }
    }

    /**
     * The client id is resolved before the request, so with no stored login the
     * IllegalStateException is thrown and no network call happens.
     */
    override suspend fun fetchOrders(): PedidoResponse2 =
        service.getOrdersByClient(idClient = getIdCliente()).run { decryptOrders(this) }


    /**
     * Throws when findLogin yields null or its idCliente is null.
     */
    private suspend fun getIdCliente(): String =
        loginDao.findLogin()?.idCliente ?: throw IllegalStateException("idCliente not found")
}
