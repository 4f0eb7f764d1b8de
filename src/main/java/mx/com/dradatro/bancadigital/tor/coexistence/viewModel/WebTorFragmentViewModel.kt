/*
 * Holds the request fields and exposes two LiveData results fed by a lazily created
 * WebTorPresenterImpl. fileConv and startApplyTor each launch a coroutine in viewModelScope. It
 * collects the presenter's stream and writes every emitted ApiResult to its own MutableLiveData.
 * The fields are plain mutable vars with defaults.
 */
package mx.com.dradatro.bancadigital.tor.coexistence.viewModel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import ObmeVia.result.ApiResult
import kotlinx.coroutines.launch
import mx.com.dradatro.bancadigital.tor.coexistence.data.model.ConvData
import mx.com.dradatro.bancadigital.tor.coexistence.domain.WebTorPresenter
import mx.com.dradatro.bancadigital.tor.coexistence.domain.WebTorPresenterImpl
import mx.com.dradatro.bancadigital.tor.data.api.model.ApplyTorResponse

class WebTorFragmentViewModel : ViewModel(){
    var isAccepted = false


    var accountNumber: String = ""
    var contractNumber: String = ""
    var applicationId: String = ""
    var creditType: String = "no_credito"

    /**
     * Lazy, so the presenter is built on the first fileConv or startApplyTor call, not when the
     * ViewModel is constructed.
     */
    private val useCase: WebTorPresenter by lazy {
        WebTorPresenterImpl()
    }

    private val _fileConvResult = MutableLiveData<ApiResult<ConvData>>()
    val fileConvResult: LiveData<ApiResult<ConvData>>
        get() = _fileConvResult

    fun fileConv(){
        // viewModelScope runs on the main dispatcher, so assigning value directly is allowed. The
        // collection is cancelled when the ViewModel is cleared. Each call starts a separate
        // collection into the same LiveData.
        viewModelScope.launch {
            useCase.getFileConv().collect(){
                _fileConvResult.value = it
            }
        }
    }

    private val _applyTorResult = MutableLiveData<ApiResult<ApplyTorResponse>>()
    val applyTorResult: LiveData<ApiResult<ApplyTorResponse>>
        get() = _applyTorResult

    /**
     * Same pattern as fileConv: every emitted ApiResult replaces the previous one, so observers
     * see only the latest state.
     */
    fun startApplyTor(){
        viewModelScope.launch {
            useCase.startApplyTor().collect(){
                _applyTorResult.value = it
            }
        }
    }


}
