/*
 * Holds the state behind the postponed CoDi payment notice screens as private MutableStateFlows,
 * each exposed read-only as a StateFlow. Each loading or action method launches a coroutine in
 * viewModelScope, collects a flow from PostponedMessagesUseCase and writes what it emits into the
 * matching state flow. A successful load also stores the local data, which processingNoticeResult
 * and saveReadMessage later pass back to the use case. Until such a load succeeds, those two calls
 * send the default CoDiLocalData(). The @JvmName getters are second names for the same public
 * flows.
 */
package mx.com.dradatro.bancadigital.codimvvm.postponedmessages.presentation.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import mx.com.dradatro.bancadigital.codi.codibase.logic.CoDiPayNotificationModel
import mx.com.dradatro.bancadigital.codi.data.database.CoDiDataLocalModel2 as CoDiLocalData
import mx.com.dradatro.bancadigital.codimvvm.postponedmessages.domain.PostponedMessagesUseCase
import mx.com.dradatro.bancadigital.common.base.Resource
import mx.com.dradatro.bancadigital.sendmoney.sendacounts.data.model.AccountProduct
import ObmeVia.storage.SessionRecord as NotificationRecord
import ObmeVia.codi6.ProcessingNoticeModel
import mx.com.dradatro.bancadigital.codimvvm.postponedmessages.data.model.PaymentRequest

class PostponedMessagesViewModel(
    private val useCase: PostponedMessagesUseCase
) : ViewModel() {

    /**
     * Starts as Loading and is later replaced by the loaded notices or by a load's Failure.
     */
    private val postponedMessagesFlow  = MutableStateFlow<Resource<List<CoDiPayNotificationModel>>>(Resource.Loading)
    private val notificationRecordsFlow = MutableStateFlow<List<NotificationRecord>>(emptyList())
    /**
     * Starts as a default CoDiLocalData() and is replaced only by a successful load, so processing
     * and saving read whichever load finished last.
     */
    private val localDataFlow          = MutableStateFlow(CoDiLocalData())

    private val messageDetailFlow         = MutableStateFlow<Resource<CoDiPayNotificationModel>>(Resource.Loading)
    private val selectedMessageFlow       = MutableStateFlow<Resource<CoDiPayNotificationModel>>(Resource.Loading)
    /**
     * Any Int is accepted by setSelectedIndex, with no check against the size of the notice list.
     */
    private val selectedIndexFlow         = MutableStateFlow(0)
    private val accountsFlow              = MutableStateFlow<Resource<List<AccountProduct>>>(Resource.Loading)
    /**
     * Stays Idle until processingNoticeResult runs; after that it holds the use case's latest
     * emission for that request.
     */
    private val openingCodiProcessingFlow = MutableStateFlow<Resource<Pair<Int, Double>>>(Resource.Idle)
    /**
     * Stays Idle until deleteMessage runs, then keeps the last result until another delete
     * replaces it.
     */
    private val deleteMessageFlow         = MutableStateFlow<Resource<Unit>>(Resource.Idle)

    val postponedMessages: StateFlow<Resource<List<CoDiPayNotificationModel>>> get() = postponedMessagesFlow
    val localData: StateFlow<CoDiLocalData> get() = localDataFlow

    val messageDetail: StateFlow<Resource<CoDiPayNotificationModel>> get() = messageDetailFlow
    val selectedIndex: StateFlow<Int> get() = selectedIndexFlow
    val accounts: StateFlow<Resource<List<AccountProduct>>> get() = accountsFlow
    val openingCodiProcessing: StateFlow<Resource<Pair<Int, Double>>> get() = openingCodiProcessingFlow
    val deleteMessage: StateFlow<Resource<Unit>> get() = deleteMessageFlow

    fun showMessageDetail(message: CoDiPayNotificationModel) {
        // Sets the detail without calling the use case, and a later successful load will overwrite
        // it.
        messageDetailFlow.value   = Resource.Success(message)
    }
    fun setSelectedIndex(index: Int) { selectedIndexFlow.value = index }

    // The detail screen's names: the message of a push loaded in detail, the states it collects,
    // and the amount whose paying accounts it asks for.

    fun loadMessage(pushMessage: String) = retrievePostponedMessageDetail(pushMessage)

    /**
     * Java callers see this method as localDataState(), while Kotlin callers keep the name
     * getLocalDataFlow().
     */
    @JvmName("localDataState")
    fun getLocalDataFlow(): StateFlow<CoDiLocalData> = localData

    @JvmName("payNotificationState")
    fun getPayNotificationFlow(): StateFlow<Resource<CoDiPayNotificationModel>> = messageDetail

    /** The accounts that can pay [amount], read through [getAccountAllowedFlow]. */
    fun setAmount(amount: Double) = getAccountAllowed(amount)

    @JvmName("accountAllowedState")
    fun getAccountAllowedFlow(): StateFlow<Resource<List<AccountProduct>>> = accounts

    @JvmName("processingNoticeState")
    fun getProcessingNoticeFlow(): StateFlow<Resource<Pair<Int, Double>>> = openingCodiProcessing

    /** Stores the paid push's QR JSON as a read message, as [saveReadMessage]. */
    fun registerPushResult(qrJson: String, originCLABE: String, amount: Double) =
        saveReadMessage(qrJson, originCLABE, amount)

    /**
     * The paid notice's message is done with: it is deleted, as the codiclean detail screen does
     * when its deadline changes ([messageId] is the notice's stored message id).
     */
    fun setDeadline(messageId: Long) = deleteMessage(messageId)

    @JvmName("deletedMessageState")
    fun getDeletedMessageFlow(): StateFlow<Resource<Unit>> = deleteMessage

    /**
     * On Success, the list, records, local data and detail are all replaced from one result. On
     * Failure, the list and the detail both get the same failure. Any other state is ignored, so
     * the flows keep their previous values. Each call starts a new collection, and if two calls
     * overlap, the last emission written wins.
     */
    fun retrievePostponedMessageDetail(pushMessage: String) {
        viewModelScope.launch {
            useCase.retrievePostponedMessageDetail(pushMessage).collect { result ->
                when (result) {
                    is Resource.Success -> {
                        val data = result.data
                        postponedMessagesFlow.value     = Resource.Success(data.notices)
                        notificationRecordsFlow.value   = data.notificationRecords
                        localDataFlow.value             = data.localData
                        messageDetailFlow.value         = Resource.Success(data.detail)
                    }
                    is Resource.Failure -> {
                        postponedMessagesFlow.value     = result
                        messageDetailFlow.value         = result
                    }
                    else -> { }
                }
            }
        }
    }

    /**
     * Unlike the detail load, a Failure here changes only the list, so a detail shown earlier
     * stays in place.
     */
    fun retrievePostponedMessages() {
        viewModelScope.launch {
            useCase.retrievePostponedMessages().collect { result ->
                when (result) {
                    is Resource.Success -> {
                        val data = result.data
                        postponedMessagesFlow.value     = Resource.Success(data.notices)
                        notificationRecordsFlow.value   = data.notificationRecords
                        localDataFlow.value             = data.localData
                        messageDetailFlow.value         = Resource.Success(data.detail)
                    }
                    is Resource.Failure -> {
                        postponedMessagesFlow.value     = result
                    }
                    else -> { }
                }
            }
        }
    }

    fun getAccountAllowed(amount: Double) {
        viewModelScope.launch {
            // Every emission, Loading included, is copied straight into accounts, so observers see
            // the use case's whole sequence of states for this amount.
            useCase.getAccountAllowed(amount).collect { accountsFlow.value = it }
        }
    }

    fun processingNoticeResult(processingNoticeModel: ProcessingNoticeModel) {
        viewModelScope.launch {
            // The local data is read once, when the coroutine starts. A load that finishes
            // afterwards does not change what this request sends.
            useCase.processingNoticeResult(processingNoticeModel, localDataFlow.value)
                .collect { openingCodiProcessingFlow.value = it }
        }
    }

    /** Sends the detail screen's payment as its processing notice; the result comes on [openingCodiProcessing]. */
    fun processNotice(paymentRequest: PaymentRequest) = processingNoticeResult(paymentRequest.toProcessingNotice())

    fun saveReadMessage(qrJson: String, originCLABE: String, amount: Double) {
        viewModelScope.launch {
            // No result from this call is written to any state flow, so observers cannot tell
            // whether the save succeeded.
            useCase.saveReadMessage(qrJson, originCLABE, amount, localDataFlow.value)
        }
    }

    fun deleteMessage(messageId: Long) {
        viewModelScope.launch {
            // Each emission is forwarded as it arrives, so observers see every state of this
            // deletion in turn.
            useCase.deleteMessage(messageId).collect { deleteMessageFlow.value = it }
        }
    }
}
