/*
 * Backs AddressDao with the generic EKTDao operations for AddressEKT, filtering lookups on the
 * recepcionProductos field.
 */
package mx.com.dradatro.bancadigital.elektra.data.repository.address

import ObmeVia.address5.AddressEKT
import mx.com.dradatro.bancadigital.elektra.data.repository.EKTDao

class AddressDaoImpl : EKTDao<AddressEKT>(), AddressDao {

    override val modelClass: Class<AddressEKT>
        get() = AddressEKT::class.java

    override suspend fun saveAddresses(list: List<AddressEKT>) {
        saveAll(list)
    }

    override suspend fun findFirstAddressObjectByRecepcionProductos(value: Boolean) = queryFirst {
        // The field name string must match an AddressEKT Realm field, or Realm throws when the
        // query is built.
        equalTo("recepcionProductos", value)
    }

    override suspend fun deleteAllAddresses() {
        deleteAll()
    }
}
