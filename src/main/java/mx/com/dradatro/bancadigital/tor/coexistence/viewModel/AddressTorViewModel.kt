/*
 * Holds the state of an address form and loads postal-code catalog data. loadCatalogPostalCode
 * starts a coroutine in viewModelScope, collects each ApiResult the use case emits, and publishes
 * it through a private MutableLiveData exposed read-only as result. The public vars carry form
 * state for the screen.
 */
package mx.com.dradatro.bancadigital.tor.coexistence.viewModel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import ObmeVia.result.ApiResult
import ObmeVia.postalcode.PostalCodeResponse
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import mx.com.dradatro.bancadigital.common.util.ClsItemsAdapter
import mx.com.dradatro.bancadigital.tor.coexistence.domain.AddressTorPresenterImpl
import mx.com.dradatro.bancadigital.tor.coexistence.domain.TorStatusSource
import mx.com.dradatro.bancadigital.tor.data.api.model.CustomerDomicile

class AddressTorViewModel : ViewModel() {
    var loading = false
    var validated = false
    var submitted = false
    var selectedAddress = ""
    var selectedCity = ""
    var creditType = "no_credito"
    var enabled = true
    var deliveryType = "expres"
    var items = mutableListOf<ClsItemsAdapter>()
    var customerDomicile: CustomerDomicile? = null

    /**
     * Built lazily, so the presenter is only created on the first catalog load.
     */
    private val useCase: TorStatusSource by lazy { AddressTorPresenterImpl() }
    private var mutableResult = MutableLiveData<ApiResult<PostalCodeResponse>>()
    val result: LiveData<ApiResult<PostalCodeResponse>> get() = mutableResult

    fun loadCatalogPostalCode(codePostal: String?, idPais: Long) {
        viewModelScope.launch {
            // Each emission replaces the previous value; assigning value is valid here because
            // viewModelScope runs on the main thread.
            useCase.fetchStatus(codePostal, idPais).collect { result ->
                mutableResult.value = result
            }
        }
    }
}
