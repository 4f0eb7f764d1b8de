/*
 * Checks whether a zip code has coverage through a repository and exposes loading and coverage
 * flags as LiveData. getColoniasByZipCodeFacs sets loading to true, runs the lookup in
 * viewModelScope on the main dispatcher, copies the result's availability into the coverage flag,
 * then clears loading. If the lookup throws, ErrorHandler takes over instead: it clears loading,
 * stores an error state in a private result LiveData and sets the coverage flag to false.
 */
package mx.com.dradatro.bancadigital.elektra.help.viewModel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import ObmeVia.event.Event
import ObmeVia.event.wrap
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import mx.com.dradatro.bancadigital.elektra.help.data.ZipCodeRepository
import mx.com.dradatro.bancadigital.elektra.help.data.ZipCodeRepositoryFacsImpl
import mx.com.dradatro.bancadigital.elektra.util.base.EKTState

class FaqDetailViewModel : ViewModel() {
    private val zipCodeRespositoryFacs: ZipCodeRepository by lazy { ZipCodeRepositoryFacsImpl() }
    private val _zipCodeResult by lazy { MutableLiveData<Event<EKTState<Unit>>>() }
    private val _errorCobertura by lazy { MutableLiveData<Boolean>() }

    /**
     * Holds the availability from the last check. It is false after clearCoverageError or a failed
     * check, and null when the result had no resultado.
     */
    var coverageError : LiveData<Boolean> = _errorCobertura
        private set

    private val _loading by lazy { MutableLiveData<Boolean>() }

    val loading : LiveData<Boolean> = _loading

    fun clearCoverageError() {
        _errorCobertura.value = false
    }

    /** Checks the zip code's delivery coverage, as [getColoniasByZipCodeFacs]. */
    fun fetchColoniasByZipCode(zipCode: String) = getColoniasByZipCodeFacs(zipCode)

    fun getColoniasByZipCodeFacs(zipCode: String) {
        _loading.value = true
        // The main dispatcher is needed because LiveData.value may only be set on the main thread,
        // both here and in the handler.
        viewModelScope.launch(Dispatchers.Main + ErrorHandler(this@FaqDetailViewModel)) {
            val result = zipCodeRespositoryFacs.getZipCodeValidationFacs(zipCode)
            // If resultado is null, the flag is set to null rather than false.
            _errorCobertura.value = result.resultado?.available
            _loading.value = false
        }
    }

    // Stops loading and publishes the failure as an error state.
    class ErrorHandler(private val model: FaqDetailViewModel) : AbstractCoroutineContextElement(
        CoroutineExceptionHandler
    ), CoroutineExceptionHandler {
        /**
         * A nested class can reach the outer class's private LiveData, so the handler resets the
         * state directly.
         */
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            model._loading.value = false
            model._zipCodeResult.value = EKTState.Error(exception).wrap()
            model._errorCobertura.value = false
        }
    }

}
