/*
 * Runs a delivery-address form: it looks up neighborhoods for a postal code, saves a new address
 * and updates an existing one through the repositories, and reports each outcome through LiveData.
 * Each public action sets the shared loading flag to true and launches a main-dispatcher coroutine
 * in viewModelScope. The flag is cleared when the calls finish or when that action's exception
 * handler runs. Private MutableLiveData fields reach the screen only as read-only LiveData, and
 * reset methods write false back into the Boolean flags.
 */
package mx.com.dradatro.bancadigital.elektra.delivery_address.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import ObmeVia.event.Event
import ObmeVia.event.wrap
import ObmeVia.pn.CartografiaCall as CartografiaResponse
import mx.com.dradatro.bancadigital.elektra.delivery_address.data.address.AddressRepository
import mx.com.dradatro.bancadigital.elektra.delivery_address.data.address.AddressRepositoryImpl
import mx.com.dradatro.bancadigital.elektra.delivery_address.data.address.model.response.Direccion
import mx.com.dradatro.bancadigital.elektra.delivery_address.data.address.model.response.Direcciones
import mx.com.dradatro.bancadigital.elektra.delivery_address.data.zipcode.ZipCodeRepository
import mx.com.dradatro.bancadigital.elektra.delivery_address.data.zipcode.ZipCodeRepositoryImpl
import mx.com.dradatro.bancadigital.elektra.util.base.EKTState

class NewDeliveryAddressViewModel : ViewModel() {

    private val addressRepository: AddressRepository by lazy {
        AddressRepositoryImpl()
    }

    private val zipCodeInfoState by lazy { MutableLiveData<CartografiaResponse>() }
    /**
     * The initializer reads the lazy MutableLiveData, so it is created at construction. This
     * property is the read-only view returned by getZipCodeInfoLive.
     */
    private var zipCodeInfo: LiveData<CartografiaResponse> = zipCodeInfoState

    private val _errorCobertura by lazy { MutableLiveData<Boolean>() }
    private var errorCoberturaLive: LiveData<Boolean> = _errorCobertura


    private val zipCodeRepository: ZipCodeRepository by lazy {
        ZipCodeRepositoryImpl()
    }

    private fun getZipCodeResult(): MutableLiveData<Event<EKTState<Unit>>> {
        return _zipCodeResult
    }
    /**
     * Written only by ZipCodeErrorHandler, which wraps the failure in an Event.
     */
    private val _zipCodeResult by lazy {
        MutableLiveData<Event<EKTState<Unit>>>()
    }

    private val _saveNuevaDireccion by lazy {
        MutableLiveData<Boolean>()
    }

    private var saveNuevaDireccionLive: LiveData<Boolean> = _saveNuevaDireccion

    private fun getSaveNuevaDireccion(): MutableLiveData<Boolean> {
        return _saveNuevaDireccion
    }

    private fun getSaveResult(): MutableLiveData<Event<EKTState<Unit>>> {
        return _saveResult
    }

    private val saveRepository : ZipCodeRepositoryImpl by lazy{
        ZipCodeRepositoryImpl()
    }

    private val _saveResult by lazy {
        MutableLiveData<Event<EKTState<Unit>>>()
    }

    private val _errorNuevaDireccion by lazy {
        MutableLiveData<Boolean>()
    }

    private var errorNuevaDireccionLive : LiveData<Boolean> = _errorNuevaDireccion

    private fun getErrorNuevaDireccion() : MutableLiveData<Boolean>{
        return _errorNuevaDireccion
    }

    private fun getZipCodeInfo(): MutableLiveData<CartografiaResponse> {
        return zipCodeInfoState
    }

    private fun getErrorCobertura(): MutableLiveData<Boolean> {
        return _errorCobertura
    }

    private val updateRepository by lazy {
        ZipCodeRepositoryImpl()
    }

    private val updateResult by lazy {
        MutableLiveData<Event<EKTState<Unit>>>()
    }

    private val _loading by lazy {
        MutableLiveData<Boolean>()
    }

    private fun getLoading(): MutableLiveData<Boolean> {
        return _loading
    }

    fun getErrorCoberturaLive(): LiveData<Boolean> {
        return errorCoberturaLive
    }

    fun resetErrorNuevaDireccion(){
        _errorNuevaDireccion.value = false
    }

    /**
     * Wraps direccion and the recipient name in a Direcciones, saves it, then awaits
     * getDirecciones, whose result is not kept. The success flag is set only after both calls
     * return without throwing.
     */
    fun saveDir(nombreCompletoReceptor : String, direccion : Direccion) {
        getLoading().value = true
        // LiveData.value may only be set on the main thread, hence Dispatchers.Main. The handler
        // element receives any uncaught exception from this coroutine.
        viewModelScope.launch(Dispatchers.Main + SaveDirErrorHandler()) {
            val direccions = Direcciones()
            direccions.direccion = direccion
            direccions.nombreCompletoReceptor = nombreCompletoReceptor
            val request = addressRepository.saveDireccion(direccions)
            val data = addressRepository.getDirecciones()
            getLoading().value = false
            getSaveNuevaDireccion().value = true
        }
    }

    /**
     * Empty colonies means no coverage: the response is dropped and errorCobertura is set instead.
     */
    fun getColoniasByZipCode(zipCode : String){
        getLoading().value = true
        viewModelScope.launch(Dispatchers.Main + ZipCodeErrorHandler()) {
            val response = zipCodeRepository.getZipCodeInfo(zipCode)
            // Example: resultado with colonies = [] raises the coverage error, while resultado =
            // null or colonies = null still publishes the response.
            if(response.resultado != null && response.resultado!!.colonies != null && response.resultado!!.colonies!!.isEmpty()){
                getErrorCobertura().value = true
            }else{
                getZipCodeInfo().value = response
            }
            getLoading().value = false
        }
    }

    inner class ZipCodeErrorHandler : AbstractCoroutineContextElement(CoroutineExceptionHandler),
        CoroutineExceptionHandler {
        /**
         * On a failed lookup neither zip-code info nor the coverage flag changes; only
         * _zipCodeResult and loading are written.
         */
        override fun handleException(context: CoroutineContext, exception: Throwable) {

            getZipCodeResult().value = wrap(EKTState.Error(exception))
            getLoading().value = false
        }
    }

    inner class UpdateAddressErrorHandler : AbstractCoroutineContextElement(CoroutineExceptionHandler),
            CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            // Save and update failures share this flag, so an observer cannot tell which of the
            // two failed.
            getErrorNuevaDireccion().value = true
            getLoading().value = false
        }
    }

    inner class SaveDirErrorHandler : AbstractCoroutineContextElement(CoroutineExceptionHandler),
        CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {

            // A save failure is reported twice: as an Event in _saveResult and as the true error
            // flag.
            getSaveResult().value = wrap(EKTState.Error(exception))
            getErrorNuevaDireccion().value = true
            getLoading().value = false
        }
    }

    fun doNothing(){

    }

    private val _successUpdateAddress by lazy {
        MutableLiveData<Boolean>()
    }

    private var successUpdateAddressLive : LiveData<Boolean> = _successUpdateAddress

    private fun getSuccessUpdateAddress() : MutableLiveData<Boolean>{
        return  _successUpdateAddress
    }

    /**
     * LiveData keeps its last value, so without this reset an observer that subscribes again would
     * receive true again.
     */
    fun resetSuccessUpdateAddress() {
        getSuccessUpdateAddress().value = false
    }

    fun updateAddress(idDirection : String, direccion : Direcciones) {
        getLoading().value = true
        viewModelScope.launch(Dispatchers.Main +  UpdateAddressErrorHandler()) {
                // The id and the Direcciones are passed unchanged, and the list is re-fetched
                // before success is signaled, as in saveDir.
                val response = addressRepository.updateDireccion(idDirection ,direccion)
                val data = addressRepository.getDirecciones()
                getLoading().value = false
                getSuccessUpdateAddress().value = true
        }
    }

    fun getZipCodeInfoLive(): LiveData<CartografiaResponse> {
        return zipCodeInfo
    }

    /**
     * Returns the backing MutableLiveData upcast to LiveData, with no separate stored view as the
     * other getters use.
     */
    fun getLoadingLive(): LiveData<Boolean> {
        return _loading
    }

    fun getSaveNuevaDireccionLive(): LiveData<Boolean> {
        return saveNuevaDireccionLive
    }

    fun getErrorNuevaDireccionLive(): LiveData<Boolean> {
        return errorNuevaDireccionLive
    }

    fun getSuccessUpdateAddressLive(): LiveData<Boolean> {
        return successUpdateAddressLive
    }

    /**
     * Clears the coverage flag raised by getColoniasByZipCode so a stale true is not redelivered.
     */
    fun resetErrorCobertura() {
        _errorCobertura.value = false
    }
}
