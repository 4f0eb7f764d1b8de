/*
 * Loads the home screen's data and exposes each result as an EKTState through LiveData. getHome
 * runs on the main thread: it logs in first if there is no session, then starts the categories and
 * address loads in parallel and waits for both. A successful address load sets the
 * direccionesLoaded flag and then requests the delivery address. The loading flag is true during
 * this sequence and false once both parallel loads end.
 */
package mx.com.dradatro.bancadigital.elektra.home.viewModel

import ObmeVia.bootstrap.AppBootstrap
import ObmeVia.categories2.CategoriesResult
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.joinAll
import kotlinx.coroutines.launch
import mx.com.dradatro.bancadigital.elektra.delivery_address.data.address.AddressRepository
import mx.com.dradatro.bancadigital.elektra.delivery_address.data.address.AddressRepositoryImpl
import mx.com.dradatro.bancadigital.elektra.delivery_address.data.address.model.response.Direcciones
import mx.com.dradatro.bancadigital.elektra.home.data.HomeRepository
import mx.com.dradatro.bancadigital.elektra.home.data.HomeRepositoryImpl
import mx.com.dradatro.bancadigital.elektra.login.viewmodel.LoginViewModel
import mx.com.dradatro.bancadigital.elektra.util.base.EKTState

class HomeViewModel : ViewModel() {

    private val homeRepository: HomeRepository by lazy { HomeRepositoryImpl() }

    private val addressRepository: AddressRepository by lazy { AddressRepositoryImpl() }

    private val _categorias by lazy { MutableLiveData<EKTState<CategoriesResult>>() }
    val categoriasLiveData: LiveData<EKTState<CategoriesResult>> = _categorias
    private val _direcciones by lazy { MutableLiveData<EKTState<Unit>>() }
    private val direccionesLiveData: LiveData<EKTState<Unit>> = _direcciones
    private val _direccionRecepcion by lazy { MutableLiveData<EKTState<Direcciones>>() }
    val direccionRecepcionLiveData: LiveData<EKTState<Direcciones>> = _direccionRecepcion
    private val _isLoading by lazy { MutableLiveData<Boolean>() }
    /**
     * distinctUntilChanged skips repeated equal values, so observers see each loading change only
     * once.
     */
    val isLoadingLiveData: LiveData<Boolean> = _isLoading.distinctUntilChanged()
    /**
     * Becomes true only after a successful address load and is never reset; it gates
     * getDireccionRecepcion.
     */
    private var direccionesLoaded = false

    /**
     * A login failure is posted as an error on the categories LiveData. join() does not rethrow
     * it, so getHome still goes on to its loads.
     */
    private fun backgroundLogin() = viewModelScope.launch(
        Dispatchers.Default +
            CoroutineExceptionHandler { _, e -> _categorias.postValue(EKTState.Error(e)) },
    ) {
        LoginViewModel().login()
    }

    private fun getCategorias() = viewModelScope.launch(
        Dispatchers.Default +
            CoroutineExceptionHandler { _, e -> _categorias.postValue(EKTState.Error(e)) },
    ) {
        val response = homeRepository.getCategorias()
        // A null resultado throws here, and the handler posts it as an error.
        _categorias.postValue(EKTState.Success(response.resultado!!))
    }

    private fun getDirecciones() = viewModelScope.launch(
        Dispatchers.Default +
            CoroutineExceptionHandler { _, e -> _direcciones.postValue(EKTState.Error(e)) },
    ) {
        addressRepository.getDirecciones()
        _direcciones.postValue(EKTState.Success(Unit))
        // Set before the call below so that its gate lets the request through.
        direccionesLoaded = true
        getDireccionRecepcion()
    }

    fun getDireccionRecepcion() {
        // The delivery address is only requested once the address list has been loaded
        if (!direccionesLoaded) return
        viewModelScope.launch(
            Dispatchers.Default +
                CoroutineExceptionHandler { _, e -> _direccionRecepcion.postValue(EKTState.Error(e)) },
        ) {
            val direcciones = homeRepository.getDireccionRecepcionBD()
            _direccionRecepcion.postValue(EKTState.Success(direcciones))
        }
    }

    /** Loads the home screen's data, as [getHome]. */
    fun loadHome() = getHome()

    /** Loads the delivery address, as [getDireccionRecepcion]. */
    fun loadDireccionRecepcion() = getDireccionRecepcion()

    fun getHome() {
        viewModelScope.launch {
            // Runs on viewModelScope's main dispatcher, so setValue is used here; the background
            // jobs use postValue.
            _isLoading.value = true
            if (!AppBootstrap.RetrofitInterceptor.isLoggedIn()) {
                backgroundLogin().join()
            }
            // Waits for both loads even if one fails. The delivery-address job is launched
            // separately in viewModelScope, so loading can end before it finishes.
            joinAll(
                getCategorias(),
                getDirecciones(),
            )
            _isLoading.value = false
        }
    }
}
