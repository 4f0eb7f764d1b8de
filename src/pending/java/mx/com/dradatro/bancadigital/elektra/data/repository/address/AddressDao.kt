package mx.com.dradatro.bancadigital.elektra.data.repository.address

import ObmeVia.address5.AddressEKT

/**
 * Address storage over Realm, kept behind an interface so callers do not depend on EKTDao.
 */
interface AddressDao {

    suspend fun saveAddresses(list: List<AddressEKT>)

    suspend fun findFirstAddressObjectByRecepcionProductos(value: Boolean): AddressEKT?

    suspend fun deleteAllAddresses()
}
