/*
 * Loads a category's product list, a stored delivery address and a payment capacity amount from a
 * repository and exposes each as LiveData for a screen to observe. Each fetch starts a coroutine
 * in viewModelScope on the main dispatcher, so work is cancelled when the ViewModel is cleared.
 * Each fetch posts either the repository result or a fallback from its CoroutineExceptionHandler.
 * The fetches share only the repository and may be called in any order.
 */
package mx.com.dradatro.bancadigital.elektra.plp.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import mx.com.dradatro.bancadigital.elektra.delivery_address.data.address.model.response.Direcciones
import mx.com.dradatro.bancadigital.elektra.plp.data.ProductListPageRepository
import mx.com.dradatro.bancadigital.elektra.plp.data.ProductListPageRepositoryImpl
import mx.com.dradatro.bancadigital.elektra.plp.data.model.response.Producto
import mx.com.dradatro.bancadigital.elektra.util.base.EKTState

class ProductListPageViewModel : ViewModel() {
    /**
     * The repository is created on the first fetch, so constructing the ViewModel does no
     * repository work.
     */
    private val repository: ProductListPageRepository by lazy { ProductListPageRepositoryImpl() }

    private val isLoadingMutable: MutableLiveData<Boolean> by lazy { MutableLiveData() }
    /**
     * Observers are notified only when the flag actually changes, so posting false twice emits it
     * once.
     */
    private val isLoading: LiveData<Boolean> = isLoadingMutable.distinctUntilChanged()
    fun isLoadingLiveData(): LiveData<Boolean> = isLoading

    private val productListMutable by lazy { MutableLiveData<EKTState<List<Producto>>>() }
    val productList: LiveData<EKTState<List<Producto>>> = productListMutable

    private val direccionRecepcionMutable by lazy { MutableLiveData<EKTState<Direcciones>>() }
    val  direccionRecepcion: LiveData<EKTState<Direcciones>> = direccionRecepcionMutable

    private val capacityPaymentMutable by lazy { MutableLiveData<Long>() }
    val capacityPayment: LiveData<Long> = capacityPaymentMutable

    /**
     * On any failure observers receive 0L rather than an error state.
     */
    fun fetchCapacityPayment() {
        viewModelScope.launch(
            Dispatchers.Main + CoroutineExceptionHandler { _, throwable ->
                // handle exception
                capacityPaymentMutable.postValue(0L)
            }
        ) {
            capacityPaymentMutable.postValue(repository.getCapacityPayment())
        }
    }

    fun fetchDireccionRecepcion() {
        viewModelScope.launch(
            Dispatchers.Main + CoroutineExceptionHandler { _, throwable ->
                // handle exception
                direccionRecepcionMutable.postValue(EKTState.Error(throwable))
            }
        ) {
            direccionRecepcionMutable.postValue(
                EKTState.Success(repository.getDireccionRecepcionBD())
            )
        }
    }

    /**
     * A failure posts an Error carrying a lambda that re-runs this fetch with the same category
     * id, then clears the loading flag.
     */
    fun fetchProductList(idsCategory: Int) {
        viewModelScope.launch(Dispatchers.Main + CoroutineExceptionHandler { _, throwable ->
            // handle exception
            productListMutable.postValue(EKTState.Error(throwable) {
                fetchProductList(idsCategory)
            })
            isLoadingMutable.postValue(false)
        }) {
            // postValue delivers on the main thread later; if true and false are both posted
            // before delivery, observers see only false.
            isLoadingMutable.postValue(true)
            val res = repository.getProductList(idsCategory)
            productListMutable.postValue(
                EKTState.Success(
                    res.result?.products ?: emptyList()
                )
            )
            isLoadingMutable.postValue(false)
        }
    }

}
