/*
 * Updates one delivery address through the repository, then fetches the address list again, and
 * reports progress through three LiveData streams. updateAddress sets loading before it launches,
 * runs both repository calls in order on the main dispatcher, and sets successUpdateAddress to
 * true only if neither call throws. Any exception goes to updateAddressResult as a wrapped error
 * instead. The screen calls resetSuccessUpdateAddress to clear the success flag once it has acted
 * on it.
 */
package mx.com.dradatro.bancadigital.elektra.delivery_address.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import ObmeVia.event.Event
import ObmeVia.event.wrap
import mx.com.dradatro.bancadigital.elektra.delivery_address.data.address.AddressRepository
import mx.com.dradatro.bancadigital.elektra.delivery_address.data.address.AddressRepositoryImpl
import mx.com.dradatro.bancadigital.elektra.delivery_address.data.address.model.response.Direcciones
import mx.com.dradatro.bancadigital.elektra.util.base.EKTState

class EditDefaultDeliveryAddressViewModel : ViewModel() {

    /**
     * Built on first use, so no repository exists until the first update.
     */
    private val addressRepository: AddressRepository by lazy {
        AddressRepositoryImpl()
    }

    private val _loading by lazy { MutableLiveData<Boolean>() }
    val loading: LiveData<Boolean> = _loading

    private val _successUpdateAddress by lazy { MutableLiveData<Boolean>() }
    val successUpdateAddress: LiveData<Boolean> = _successUpdateAddress

    /**
     * Only failures are posted here; a successful update goes to successUpdateAddress instead.
     */
    private val _updateAddressResult by lazy { MutableLiveData<Event<EKTState<Unit>>>() }
    val updateAddressResult: LiveData<Event<EKTState<Unit>>> = _updateAddressResult

    /**
     * LiveData replays its last value to new observers, so setting false keeps a returning screen
     * from seeing the earlier success again.
     */
    fun resetSuccessUpdateAddress() {
        _successUpdateAddress.value = false
    }

    fun updateAddress(
        idDirection: String,
        direccion: Direcciones
    ) {
        // Set before launching, so observers see loading as soon as the call returns, before any
        // network work starts.
        _loading.value = true
        // If either repository call throws, the rest of the coroutine is skipped, so this handler
        // must clear loading itself.
        val exceptionHandler = CoroutineExceptionHandler { _, throwable ->
            _updateAddressResult.value = EKTState.Error(throwable).wrap()
            _loading.value = false
        }
        viewModelScope.launch(Dispatchers.Main + exceptionHandler) {
            addressRepository.updateDireccion(
                idDirection,
                direccion
            )
            // Reload the address list after the update
            addressRepository.getDirecciones()
            // Reached only after both updateDireccion and getDirecciones have returned without
            // throwing.
            _successUpdateAddress.value = true
            _loading.value = false
        }
    }
}
