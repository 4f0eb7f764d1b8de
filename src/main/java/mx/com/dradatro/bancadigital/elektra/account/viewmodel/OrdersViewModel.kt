/*
 * Fetches a list of Pedido orders as soon as the view model is created and publishes it as an
 * EKTState alongside a loading flag. fetchOrders raises the loading flag, asks the repository and
 * posts Success. Any exception instead reaches OrdersErrorHandler, which posts an Error carrying a
 * retry callback, or an empty Success for one specific error code. Both paths clear the loading
 * flag, and a retry runs fetchOrders again from the start.
 */
package mx.com.dradatro.bancadigital.elektra.account.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import mx.com.dradatro.bancadigital.elektra.account.data.OrdersRepository
import mx.com.dradatro.bancadigital.elektra.account.data.OrdersRepositoryImpl
import mx.com.dradatro.bancadigital.elektra.account.data.model.response.Pedido
import mx.com.dradatro.bancadigital.elektra.util.base.EKTState
import mx.com.dradatro.bancadigital.elektra.util.network.ElektraException

class OrdersViewModel : ViewModel() {

    private val ordersRepository: OrdersRepository by lazy { OrdersRepositoryImpl() }

    private val isLoadingState by lazy { MutableLiveData<Boolean>() }
    val isLoading: LiveData<Boolean> = isLoadingState

    private val ordersResultState by lazy { MutableLiveData<EKTState<List<Pedido>>>() }
    val ordersResult: LiveData<EKTState<List<Pedido>>> = ordersResultState

    init {
        fetchOrders()
    }

    /**
     * Returns the launched Job so callers can wait on or cancel it; calling again while a fetch
     * runs starts a second, independent request.
     */
    fun fetchOrders(): Job {
        return viewModelScope.launch(Dispatchers.Main + OrdersErrorHandler()) {
            isLoadingState.value = true

            // A missing resultado or pedidos becomes an empty list, so a successful call never
            // posts null.
            val orders = ordersRepository.fetchOrders().resultado?.pedidos ?: listOf()

            ordersResultState.value = EKTState.Success(orders)

            isLoadingState.value = false
        }
    }

    /**
     * A failure skips the rest of the fetch coroutine, so this handler is the only place loading
     * is cleared on error.
     */
    private inner class OrdersErrorHandler : CoroutineExceptionHandler, AbstractCoroutineContextElement(CoroutineExceptionHandler) {

        override fun handleException(context: CoroutineContext, throwable: Throwable) {

            if (throwable is ElektraException) {
                when (throwable.codigo) {
                    "0004" -> {
                        ordersResultState.value = EKTState.Success(emptyList())
                    }
                    else -> {
                        // The retry lambda relaunches fetchOrders, which sets loading back to
                        // true.
                        ordersResultState.value = EKTState.Error(throwable) { fetchOrders() }
                    }
                }
            } else {
                ordersResultState.value = EKTState.Error(throwable) { fetchOrders() }
            }

            isLoadingState.value = false
        }
    }
}
