/*
 * Checks whether a zip code is covered and, if it is, loads its location data for the screen.
 * getColoniasByZipCode runs on the main dispatcher and makes a validation call first, then an info
 * call only when the code is available. An uncovered code, or one with no colonies, sets
 * errorCobertura. A usable result is posted to zipCodeInfo, and any exception goes to
 * zipCodeResult as a wrapped error. loading is cleared on every one of these paths, and the reset
 * and clear methods return the flags and info to a neutral state between lookups.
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
import ObmeVia.pn.CartografiaCall
import mx.com.dradatro.bancadigital.elektra.delivery_address.data.zipcode.ZipCodeRepository
import mx.com.dradatro.bancadigital.elektra.delivery_address.data.zipcode.ZipCodeRepositoryImpl
import mx.com.dradatro.bancadigital.elektra.util.base.EKTState

class ZipCodeViewModel : ViewModel() {

    private val zipCodeRespository: ZipCodeRepository by lazy { ZipCodeRepositoryImpl() }

    /**
     * Only exceptions are posted here; coverage problems use errorCobertura.
     */
    private val _zipCodeResult by lazy { MutableLiveData<Event<EKTState<Unit>>>() }
    val zipCodeResult: LiveData<Event<EKTState<Unit>>> = _zipCodeResult

    private val _zipCodeInfo by lazy { MutableLiveData<CartografiaCall>() }
    val zipCodeInfo: LiveData<CartografiaCall> = _zipCodeInfo

    private val _errorCobertura by lazy { MutableLiveData<Boolean>() }
    val errorCobertura: LiveData<Boolean> = _errorCobertura

    private val _loading by lazy { MutableLiveData<Boolean>() }
    val loading: LiveData<Boolean> = _loading

    fun resetErrorCobertura() {
        _errorCobertura.value = false
    }

    fun clearZipCodeInfo() {
        // Posts a newly constructed CartografiaCall rather than null, so observers still receive a
        // non-null value.
        _zipCodeInfo.value = CartografiaCall()
    }

    /** Looks up the zip code's colonies, as [getColoniasByZipCode]. */
    fun fetchColoniasByZipCode(zipCode: String) = getColoniasByZipCode(zipCode)

    fun getColoniasByZipCode(zipCode: String) {
        // Any failure in either request skips the rest of the coroutine, so loading is cleared
        // here.
        val exceptionHandler = CoroutineExceptionHandler { _, throwable ->
            _loading.value = false
            _zipCodeResult.value = EKTState.Error(throwable).wrap()
        }
        viewModelScope.launch(Dispatchers.Main + exceptionHandler) {
            _loading.value = true

            // Zip code outside coverage: report it and stop
            val response = zipCodeRespository.getZipCodeValidation(zipCode)
            // Comparing with true treats a missing resultado or a missing available flag the same
            // as false, for example a null resultado still ends here.
            if (response.resultado?.available != true) {
                _errorCobertura.value = true
                _loading.value = false
                return@launch
            }

            // Sent only after validation has confirmed coverage.
            val zipCodeInfo = zipCodeRespository.getZipCodeInfo(zipCode)
            // The collected names only decide between the two outcomes; the whole zipCodeInfo is
            // what gets posted.
            val coloniesList = ArrayList<String>()
            zipCodeInfo.resultado?.colonies?.forEach {
                coloniesList.add(it.name)
            }
            // A null colonies list and an empty one both end in errorCobertura.
            if (!coloniesList.isNullOrEmpty())
                _zipCodeInfo.value = zipCodeInfo
            else
                _errorCobertura.value = true
            // Runs after either branch, so the spinner stops whether or not colonies were found.
            _loading.value = false
        }
    }
}
