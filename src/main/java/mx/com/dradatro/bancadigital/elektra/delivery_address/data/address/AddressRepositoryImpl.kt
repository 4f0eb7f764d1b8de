/*
 * Fetches, creates, updates and deletes delivery addresses through a Retrofit API, reading the
 * customer id from the stored login. On fetch, the server list is decrypted field by field, the
 * local address table is wiped and refilled with the mapped entries, and the returned response is
 * changed in place so callers see plain-text addresses. Create, update and delete only call the
 * API and leave the local table as it is until the next fetch.
 */
package mx.com.dradatro.bancadigital.elektra.delivery_address.data.address

import ObmeVia.address4.AddressApi
import mx.com.dradatro.bancadigital.elektra.data.repository.address.AddressDao
import mx.com.dradatro.bancadigital.elektra.data.repository.address.AddressDaoImpl
import mx.com.dradatro.bancadigital.elektra.data.repository.address.AddressMapper
import mx.com.dradatro.bancadigital.elektra.data.repository.login.LoginDao
import mx.com.dradatro.bancadigital.elektra.data.repository.login.LoginDaoImpl
import mx.com.dradatro.bancadigital.elektra.delivery_address.data.address.model.response.Direccion
import mx.com.dradatro.bancadigital.elektra.delivery_address.data.address.model.response.Direcciones
import mx.com.dradatro.bancadigital.elektra.delivery_address.data.address.model.response.DomicilioResponse
import mx.com.dradatro.bancadigital.elektra.util.common.EKTGlobalVariables
import mx.com.dradatro.bancadigital.elektra.util.encryption.EncryptElektraAes
import mx.com.dradatro.bancadigital.elektra.util.network.ElektraApiClient
import mx.com.dradatro.bancadigital.elektra.util.network.ElektraGeneralInterceptor

internal class AddressRepositoryImpl : AddressRepository {


    /**
     * Built once per repository instance, so every call shares one Retrofit client with
     * ElektraGeneralInterceptor attached.
     */
    private val api = ElektraApiClient.instance
        .createRetrofit(
            ElektraGeneralInterceptor()
        )
        .create(AddressApi::class.java)

    private val loginDao: LoginDao by lazy { LoginDaoImpl() }
    private val addressDao: AddressDao by lazy { AddressDaoImpl() }

    private suspend fun clearAddresses() {
        addressDao.deleteAllAddresses()
    }

    /**
     * Throws IllegalStateException when no login is stored or it has no idCliente, so fetch, save
     * and update fail before any network call without a logged-in customer.
     */
    private suspend fun getIdCliente(): String = loginDao
        .findLogin()?.idCliente
        ?: throw IllegalStateException("idCliente not found")

    /**
     * Converts to local entities through AddressMapper before persisting; if no address has
     * recepcionProductos set, the payment label keeps whatever value it already had.
     */
    private suspend fun saveAddresses(addresses: List<Direcciones>) {
        val addressesList = AddressMapper.toEktList(addresses)

        addressesList.forEach { address ->
            if (address.getRecepcionProductos()) {
                // Each address with recepcionProductos set overwrites the payment label, so the
                // last such address in list order wins.
                EKTGlobalVariables.productData.label = address.getAlias()
            }
        }

        addressDao.saveAddresses(addressesList)

    }

    /**
     * Builds new Direcciones objects instead of changing the inputs, keeping list order; idCliente
     * and the nested id are copied as-is, text fields are decrypted, and recepcionProductos
     * becomes false when the nested direccion is null.
     */
    private fun decryptAddresses(direcciones: List<Direcciones>): List<Direcciones> {
        return direcciones.fold(emptyList()) { acc, direccione ->
            acc + Direcciones().apply {
                idCliente = direccione.idCliente
                nombreCompletoReceptor = EncryptElektraAes.decrypt(direccione.nombreCompletoReceptor)

                direccion = Direccion().apply {
                    id = direccione.direccion?.id
                    calle = EncryptElektraAes.decrypt(direccione.direccion?.calle)
                    numeroExterior = EncryptElektraAes.decrypt(direccione.direccion?.numeroExterior)
                    numeroInterior = EncryptElektraAes.decrypt(direccione.direccion?.numeroInterior)
                    colonia = EncryptElektraAes.decrypt(direccione.direccion?.colonia)
                    municipio = EncryptElektraAes.decrypt(direccione.direccion?.municipio)
                    codigoPostal = EncryptElektraAes.decrypt(direccione.direccion?.codigoPostal)
                    entidadFederativa = EncryptElektraAes.decrypt(direccione.direccion?.entidadFederativa)
                    pais = EncryptElektraAes.decrypt(direccione.direccion?.pais)
                    alias = EncryptElektraAes.decrypt(direccione.direccion?.alias)
                    referencia = EncryptElektraAes.decrypt(direccione.direccion?.referencia)
                    recepcionProductos = direccione.direccion?.recepcionProductos ?: false
                }
            }
        }
    }


    override suspend fun getDirecciones(): DomicilioResponse {
        val idCliente = getIdCliente()

        // The !! throws NullPointerException when the API returns no body.
        return api.getAddresses(idCliente)!!.apply {
            // The table is cleared before decryption and the null checks below, so if any of them
            // throws, the local table stays empty until a later fetch succeeds.
            clearAddresses()
            val auxDecryptedList = decryptAddresses(this.resultado?.direcciones!!)
            saveAddresses(auxDecryptedList)
            // Overwrites the server's encrypted list on the same response object that is returned.
            this.resultado!!.direcciones = auxDecryptedList
        }
    }

    override suspend fun saveDireccion(direcciones: Direcciones) {
        val idCliente = getIdCliente()

        // Changes the caller's object, stamping the logged-in customer's id into it before it is
        // sent.
        direcciones.idCliente = idCliente
        api.createAddress(direcciones)
    }

    override suspend fun updateDireccion(idpedido: String, direcciones: Direcciones) {
        val idCliente = getIdCliente()
        // The idpedido argument is sent as idDireccion; unlike save, the body's idCliente is left
        // as the caller set it.
        api.updateAddress(idCliente = idCliente, idDireccion = idpedido, direcciones = direcciones)
    }

    override suspend fun deleteDireccion(id: String) {
        // Sends only the address id with no customer lookup, so this works even without a stored
        // login.
        api.deleteAddress(id)
    }
}
