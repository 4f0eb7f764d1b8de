package mx.com.dradatro.bancadigital.elektra.data.repository.address

import ObmeVia.address5.AddressEKT

/**
 * Address storage over Realm, kept behind an interface so callers do not depend on EKTDao.
 */
interface AddressDao {

    suspend fun saveAddresses(list: List<AddressEKT>)

    suspend fun findFirstAddressObjectByRecepcionProductos(value: Boolean): AddressEKT?

    /** The first address flagged (or not) for product reception, as [findFirstAddressObjectByRecepcionProductos]. */
    suspend fun findFirstByRecepcionProductos(value: Boolean): AddressEKT? =
        findFirstAddressObjectByRecepcionProductos(value)

    suspend fun deleteAllAddresses()
}
