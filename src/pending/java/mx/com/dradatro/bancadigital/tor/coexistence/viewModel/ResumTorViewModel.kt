package mx.com.dradatro.bancadigital.tor.coexistence.viewModel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import ObmeVia.listeners.ResumeAdapter
import ObmeVia.result.ApiResult
import ObmeVia.adviser.AdviserInfoResponse
import mx.com.dradatro.bancadigital.purchase.data.model.ClsItemsResume
import mx.com.dradatro.bancadigital.tor.coexistence.domain.ResumTorPresenterImpl
import mx.com.dradatro.bancadigital.tor.coexistence.domain.TorRemoteConvSource

class ResumTorViewModel:ViewModel() {
    var validated: Boolean = false
    var advisorFlag: Boolean = false
    var advisorInfo: ResumeAdapter? = null
    var advisorName: String = ""
    var advisorCode: String = ""
    var creditType: String = "no_credito"
    var expressEnabled: Boolean = true
    var flowType: String = "expres"
    var itemsResume: ArrayList<ClsItemsResume> = arrayListOf()
    var canContinue: Boolean = true
    var errorMessage: String = ""

    private val useCase: TorRemoteConvSource by lazy { ResumTorPresenterImpl() }

    private val mutableDigitalAdvisorResult = MutableLiveData<ApiResult<AdviserInfoResponse?>>()
    val digitalAdvisorResult :LiveData<ApiResult<AdviserInfoResponse?>> get() = mutableDigitalAdvisorResult

    /**
     * Each emission replaces the previous one in digitalAdvisorResult, so late observers see only
     * the latest state. Repeated calls start parallel collectors whose results interleave.
     */
    fun getInfoDigitalAdvisor(numberEmployedAdvisor: String) {
        viewModelScope.launch {
            // Collected in viewModelScope on the main dispatcher, so setting value directly is
            // allowed. Collection is cancelled when the ViewModel is cleared.
            useCase.fetchRemoteConv(numberEmployedAdvisor).collect {
                mutableDigitalAdvisorResult.value = it
            }
        }
    }

}
