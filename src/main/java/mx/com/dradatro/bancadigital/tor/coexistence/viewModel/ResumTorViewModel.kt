/*
 * Keeps the summary step's state in plain fields reached through getters and setters, and loads
 * adviser data by collecting a flow from a lazily built ResumTorPresenterImpl inside
 * viewModelScope. Each emitted ApiResult is written to a MutableLiveData that the screen observes
 * through the read-only getAdvisorResponse(). The fields live as long as the ViewModel, so they
 * survive configuration changes, and the setters store values without any checks.
 */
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
    private var validated: Boolean = false
    private var advisorFlag: Boolean = false
    private var advisorInfo: ResumeAdapter? = null
    private var advisorName: String = ""
    private var advisorCode: String = ""
    private var creditType: String = "no_credito"
    private var expressEnabled: Boolean = true
    private var flowType: String = "expres"
    private var itemsResume: ArrayList<ClsItemsResume> = arrayListOf()
    /**
     * Public and writable from outside; canContinue() reads this same field, so a direct
     * assignment is what that method then returns.
     */
    var canContinue: Boolean = true
    private var errorMessage: String = ""

    /**
     * Built on the first call to loadDigitalAdvisor and then reused; Kotlin's default lazy is
     * synchronized, so only one instance is created.
     */
    private val useCase: TorRemoteConvSource by lazy { ResumTorPresenterImpl() }

    private val mutableDigitalAdvisorResult = MutableLiveData<ApiResult<AdviserInfoResponse>>()
    fun getAdvisorResponse(): LiveData<ApiResult<AdviserInfoResponse>> = mutableDigitalAdvisorResult

    /**
     * Each emission replaces the previous one in getAdvisorResponse(), so late observers see only
     * the latest state. Repeated calls start parallel collectors whose results interleave.
     */
    fun loadDigitalAdvisor(numberEmployedAdvisor: String) {
        viewModelScope.launch {
            useCase.fetchRemoteConv(numberEmployedAdvisor).collect {
                // viewModelScope runs on the main dispatcher and collect keeps the collector's
                // context, so setting value directly here happens on the main thread.
                mutableDigitalAdvisorResult.value = it
            }
        }
    }

    /** Whether the e-mail must pass validation before the summary sends its results. */
    fun canContinue(): Boolean = canContinue
    fun getAdvisorCode(): String = advisorCode
    fun setAdvisorCode(value: String) { advisorCode = value }
    fun isAdvisorFlag(): Boolean = advisorFlag
    fun setAdvisorFlag(value: Boolean) { advisorFlag = value }
    fun getAdvisorInfo(): ResumeAdapter? = advisorInfo
    fun setAdvisorInfo(value: ResumeAdapter?) { advisorInfo = value }
    fun getAdvisorName(): String = advisorName
    fun setAdvisorName(value: String) { advisorName = value }
    fun getCreditType(): String = creditType
    fun setCreditType(value: String) { creditType = value }
    fun getErrorMessage(): String = errorMessage
    fun setErrorMessage(value: String) { errorMessage = value }
    fun isExpressEnabled(): Boolean = expressEnabled
    fun setExpressEnabled(value: Boolean) { expressEnabled = value }
    fun getFlowType(): String = flowType
    fun setFlowType(value: String) { flowType = value }
    /**
     * Returns the held list itself, so adding to or removing from it changes the ViewModel's
     * state; setItemsResume swaps in a new list reference instead.
     */
    fun getItemsResume(): ArrayList<ClsItemsResume> = itemsResume
    fun setItemsResume(value: ArrayList<ClsItemsResume>) { itemsResume = value }
    fun isValidated(): Boolean = validated
    fun setValidated(value: Boolean) { validated = value }
}
