/*
 * Manages a customer's delivery addresses for the screen: deleting one, marking one as the
 * product-reception address, and reloading the list from the local address DAO. delete and
 * updateRecepcion both set loading on the caller's thread, then run on Dispatchers.IO: a
 * repository call, then getDirecciones, then fetchAddressList, which reads the DAO in its own
 * coroutine and posts the list. Their failures go to a handler that posts an Error event carrying
 * a retry lambda and clears loading. The loading flag is shared by both operations.
 */
package mx.com.dradatro.bancadigital.elektra.delivery_address.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import ObmeVia.event.Event
import ObmeVia.event.wrap
import ObmeVia.address5.AddressEKT
import mx.com.dradatro.bancadigital.elektra.data.repository.EKTDao
import mx.com.dradatro.bancadigital.elektra.data.repository.address.AddressDaoImpl
import mx.com.dradatro.bancadigital.elektra.data.repository.address.AddressMapper
import mx.com.dradatro.bancadigital.elektra.delivery_address.data.address.AddressRepository
import mx.com.dradatro.bancadigital.elektra.delivery_address.data.address.AddressRepositoryImpl
import mx.com.dradatro.bancadigital.elektra.delivery_address.data.address.model.response.Direccion
import mx.com.dradatro.bancadigital.elektra.delivery_address.data.address.model.response.Direcciones
import mx.com.dradatro.bancadigital.elektra.util.base.EKTState
import mx.com.dradatro.bancadigital.elektra.util.encryption.EncryptElektraAes
import mx.com.dradatro.bancadigital.elektra.util.extensions.isTrue

class DeliveryAddressesViewModel : ViewModel() {

    /**
     * Built on first use, so constructing the ViewModel creates no repository.
     */
    private val addressRepository: AddressRepository by lazy {
        AddressRepositoryImpl()
    }

    private val _addressList: MutableLiveData<List<Direcciones>> by lazy {
        MutableLiveData<List<Direcciones>>()
    }
    /**
     * Observers of this view receive each list that fetchAddressList posts.
     */
    val addresses: LiveData<List<Direcciones>> = _addressList

    private val _loading: MutableLiveData<Boolean> by lazy {
        MutableLiveData<Boolean>()
    }
    val loading: LiveData<Boolean> = _loading

    private val _deleteAddressResult: MutableLiveData<Event<EKTState<Unit>>> by lazy {
        MutableLiveData<Event<EKTState<Unit>>>()
    }
    /**
     * Public reads with a private setter, so only this class can point it at another LiveData.
     */
    var deleteAddressResult: LiveData<Event<EKTState<Unit>>> = _deleteAddressResult
        private set

    private val _updateRecepcionResult: MutableLiveData<Event<EKTState<Unit>>> by lazy {
        MutableLiveData<Event<EKTState<Unit>>>()
    }
    var updateRecepcionResult: LiveData<Event<EKTState<Unit>>> = _updateRecepcionResult
        private set

    /**
     * Must be called on the main thread, because loading is set with setValue rather than
     * postValue.
     */
    fun delete(idDirection: String) {
        _loading.value = true
        // The handler receives any exception thrown by the block below, so a failed deletion skips
        // the reload and the final loading update.
        viewModelScope.launch(
            Dispatchers.IO +
                    object : CoroutineExceptionHandler, AbstractCoroutineContextElement(CoroutineExceptionHandler) {
                override fun handleException(
                    context: CoroutineContext,
                    exception: Throwable
                ) {
                    // The retry lambda calls delete again with the same id, which repeats the
                    // whole sequence and so must also run on the main thread.
                    _deleteAddressResult.postValue(EKTState.Error(exception) { delete(idDirection) }.wrap())
                    _loading.postValue(false)
                }
            }
        ) {
            // The steps run in order: delete, then getDirecciones, whose result is not used here,
            // and only then is the local DAO read.
            addressRepository.deleteDireccion(idDirection)
            addressRepository.getDirecciones()
            fetchAddressList()
            // Runs right after fetchAddressList starts its own coroutine, so loading turns false
            // before the new list is published.
            _loading.postValue(false)
        }
    }

    /** The stored addresses; [fetchAddressList] reloads them. */
    fun getAddressList(): LiveData<List<Direcciones>> = addresses

    /**
     * A function named getLoading would clash on the JVM with the getter generated for the loading
     * property, so it gets its own JVM name; the two annotations below do the same.
     */
    @JvmName("loadingState")
    fun getLoading(): LiveData<Boolean> = loading

    @JvmName("deleteAddressState")
    fun getDeleteAddressResult(): LiveData<Event<EKTState<Unit>>> = deleteAddressResult

    @JvmName("updateRecepcionState")
    fun getUpdateRecepcionResult(): LiveData<Event<EKTState<Unit>>> = updateRecepcionResult

    /**
     * Returns at once. The coroutine it launches is not a child of the caller's coroutine, so its
     * errors never reach the handler in delete or updateRecepcion.
     */
    fun fetchAddressList() {
        viewModelScope.launch(Dispatchers.IO) {
            // A new DAO instance is created on every call.
            val addressDao: EKTDao<AddressEKT> = AddressDaoImpl()
            // A null result from findAll leaves the addresses LiveData untouched, so
            // observers keep the previous list.
            addressDao.findAll()?.let { addressEKTList ->
                val direcciones: ArrayList<Direcciones> = arrayListOf()
                // Only the first address marked for product reception keeps the mark
                var isFirstRecpcion = false
                // For reception flags true, false, true, the published list has true, false,
                // false; later marked entries are cleared in the mapped copies.
                addressEKTList.forEach {
                    val direcion = AddressMapper.toDirecciones(it)
                    // Entries whose direccion is null are added unchanged.
                    direcion.direccion?.let { di ->
                        if (di.recepcionProductos.isTrue) {
                            if (isFirstRecpcion) {
                                di.recepcionProductos = false
                            } else {
                                isFirstRecpcion = true
                            }
                        }
                    }
                    direcciones.add(direcion)
                }
                // Posted, as this runs on a Dispatchers.IO coroutine.
                _addressList.postValue(direcciones)
            }
        }
    }

    /**
     * Sends the chosen address back with its text fields encrypted and the reception flag set,
     * then reloads the list. Like delete, it must be called on the main thread.
     */
    fun updateRecepcion(idDirection: String, direcciones: Direcciones) {
        _loading.value = true
        viewModelScope.launch(
            Dispatchers.IO +
                    object : CoroutineExceptionHandler, AbstractCoroutineContextElement(CoroutineExceptionHandler) {
                override fun handleException(
                    context: CoroutineContext,
                    exception: Throwable
                ) {
                    _updateRecepcionResult.postValue(EKTState.Error(exception) { updateRecepcion(idDirection, direcciones) }.wrap())
                    _loading.postValue(false)
                }
            }
        ) {
            // Only idCliente is copied as-is; the receiver name and every address field are passed
            // through EncryptElektraAes.encrypt. Any other fields of the request keep the defaults
            // of Direcciones().
            val request = Direcciones()

            request.idCliente = direcciones.idCliente
            request.nombreCompletoReceptor = EncryptElektraAes.encrypt(direcciones.nombreCompletoReceptor)
            request.direccion =
                Direccion().apply {
                    calle = EncryptElektraAes.encrypt(direcciones.direccion?.calle)
                    numeroExterior = EncryptElektraAes.encrypt(direcciones.direccion?.numeroExterior)
                    numeroInterior = EncryptElektraAes.encrypt(direcciones.direccion?.numeroInterior)
                    colonia = EncryptElektraAes.encrypt(direcciones.direccion?.colonia)
                    municipio = EncryptElektraAes.encrypt(direcciones.direccion?.municipio)
                    codigoPostal = EncryptElektraAes.encrypt(direcciones.direccion?.codigoPostal)
                    entidadFederativa = EncryptElektraAes.encrypt(direcciones.direccion?.entidadFederativa)
                    pais = EncryptElektraAes.encrypt(direcciones.direccion?.pais)
                    alias = EncryptElektraAes.encrypt(direcciones.direccion?.alias)
                    referencia = EncryptElektraAes.encrypt(direcciones.direccion?.referencia)
                    // Always true, whatever flag the given address carries, so this call can only
                    // mark an address, never unmark it.
                    recepcionProductos = true
                }


            // Same order as in delete: update, getDirecciones, then a fresh read from the DAO.
            addressRepository.updateDireccion(idDirection, request)
            addressRepository.getDirecciones()
            fetchAddressList()
            _loading.postValue(false)
        }
    }
}
