/*
 * Loads the payment capacity off the main thread and publishes it as LiveData.
 * fetchCapacityPayment launches a coroutine in viewModelScope on the IO dispatcher and posts the
 * repository's value. Any exception goes to the nested handler, which posts 0 instead, so a
 * failure reaches observers as 0 rather than as an error.
 */
package mx.com.dradatro.bancadigital.elektra.plp.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import mx.com.dradatro.bancadigital.elektra.plp.data.CapacityPaymentProvider
import mx.com.dradatro.bancadigital.elektra.plp.data.CapacityPaymentRepositoryImpl

class CapacityPaymentViewModel: ViewModel() {

    private val repository: CapacityPaymentProvider by lazy { CapacityPaymentRepositoryImpl() }

    private val capacityPayment by lazy { MutableLiveData<Long>() }

    /**
     * A read-only view of the same object, so only this class can post values.
     */
    val capacityPaymentData: LiveData<Long> = capacityPayment

    fun fetchCapacityPayment() {
        viewModelScope.launch(Dispatchers.IO + ExceptionHandler(this)) {
            // postValue is required because this runs on an IO thread, where setValue is not
            // allowed.
            capacityPayment.postValue(repository.getCapacityPayment())
        }
    }

    private class ExceptionHandler(
        private val model: CapacityPaymentViewModel
    ): AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            // The exception itself is dropped, and 0 stands for both a real zero and a failure.
            model.capacityPayment.postValue(0L)
        }
    }
}
