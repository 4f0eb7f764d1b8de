/*
 * Holds the UI state for the postponed payment message screens as read-only StateFlows backed by
 * private MutableStateFlows. Loading the list or a single detail first collects the stored CoDi
 * data and then feeds each use case result into applyMessagesResult, which updates the list, raw
 * records, CoDi data and selected message together. Processing a notice and saving a read message
 * send whatever codiData holds at call time, so until a load succeeds they get a default
 * CoDiDataLocalModel2. Delete, account lookup and processing each publish their latest result in a
 * separate flow.
 */
package mx.com.dradatro.bancadigital.codiclean.postponedmessages.presentation.viewmodel

import androidx.lifecycle.viewModelScope
import ObmeVia.codi6.PostponedMessagesModel
import ObmeVia.codi6.ProcessingNoticeModel
import ObmeVia.storage.SessionRecord
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import mx.com.dradatro.bancadigital.codi.codibase.logic.CoDiPayNotificationModel
import mx.com.dradatro.bancadigital.codi.data.database.CoDiDataLocalModel2
import mx.com.dradatro.bancadigital.codiclean.common.domain.RetrieveCodiDataUseCase
import mx.com.dradatro.bancadigital.codiclean.postponedmessages.domain.GetAccountAllowedUseCase
import mx.com.dradatro.bancadigital.codiclean.postponedmessages.domain.PostponedMessagesLoader
import mx.com.dradatro.bancadigital.codiclean.postponedmessages.domain.ProcessingNoticeUseCase
import mx.com.dradatro.bancadigital.codiclean.postponedmessages.domain.RetrievePostponedDetailUseCase
import mx.com.dradatro.bancadigital.codiclean.postponedmessages.domain.RetrievePostponedMessagesUseCase
import mx.com.dradatro.bancadigital.codiclean.postponedmessages.domain.SaveReadMessageUseCase
import mx.com.dradatro.bancadigital.common.base.BaseViewModel
import mx.com.dradatro.bancadigital.common.base.Result2
import mx.com.dradatro.bancadigital.sendmoney.sendacounts.data.model.AccountProduct

/**
 * ViewModel responsible for managing postponed messages.
 */
class PostponedMessagesViewModel(
    private val retrievePostponedMessagesUseCase: RetrievePostponedMessagesUseCase,
    private val retrievePostponedDetailUseCase: RetrievePostponedDetailUseCase,
    private val retrieveCodiDataUseCase: RetrieveCodiDataUseCase,
    private val getAccountAllowedUseCase: GetAccountAllowedUseCase,
    private val processingNoticeUseCase: ProcessingNoticeUseCase,
    private val saveReadMessageUseCase: SaveReadMessageUseCase,
    private val deleteMessageUseCase: PostponedMessagesLoader
) : BaseViewModel() {

    /**
     * Starts as Loading and changes only when a load succeeds, so a failed load leaves it at
     * Loading or at the last successful list.
     */
    private val _postponedMessages =
        MutableStateFlow<Result2<List<CoDiPayNotificationModel>>>(Result2.Loading)
    val postponedMessages: StateFlow<Result2<List<CoDiPayNotificationModel>>> get() = _postponedMessages

    private val _relatedItems = MutableStateFlow<List<SessionRecord>>(emptyList())

    /**
     * Holds a default instance until the first successful load replaces it with the model returned
     * by the use case.
     */
    private val _codiData = MutableStateFlow(CoDiDataLocalModel2())
    val codiData: StateFlow<CoDiDataLocalModel2> get() = _codiData

    /**
     * Stays Idle until deleteMessage runs, then mirrors each result the delete flow emits.
     */
    private val _deleteResultState = MutableStateFlow<Result2<Unit>>(Result2.Idle)
    val deleteResult: StateFlow<Result2<Unit>> get() = _deleteResultState

    /**
     * Holds whatever index the caller passes and is not checked against the size of the list.
     */
    private val _selectedIndex = MutableStateFlow(0)
    val selectedIndex: StateFlow<Int> get() = _selectedIndex

    private val _selectedMessage =
        MutableStateFlow<Result2<CoDiPayNotificationModel>>(Result2.Loading)
    val selectedMessage: StateFlow<Result2<CoDiPayNotificationModel>> get() = _selectedMessage

    private val detailState = MutableStateFlow<Result2<CoDiPayNotificationModel>>(Result2.Loading)

    private val _accountProductsState =
        MutableStateFlow<Result2<List<AccountProduct>>>(Result2.Loading)
    val accountProductsFlow: StateFlow<Result2<List<AccountProduct>>> get() = _accountProductsState

    private val _processingResultState = MutableStateFlow<Result2<Unit>>(Result2.Idle)
    val processingResult: StateFlow<Result2<Unit>> get() = _processingResultState

    /**
     * Non-success results such as Loading or errors are ignored, so the four flows keep their
     * previous values. On success all four are written in sequence from one result.
     */
    private fun applyMessagesResult(result: Result2<PostponedMessagesModel>) {
        if (result is Result2.Success) {
            val data = result.data
            _postponedMessages.value = Result2.Success(data.payNotifications)
            _relatedItems.value = data.rawPostponedList
            _codiData.value = data.coDiDataModel
            _selectedMessage.value = Result2.Success(data.detailModel)
        }
    }

    fun selectMessage(message: CoDiPayNotificationModel) {
        _selectedMessage.value = Result2.Success(message)
    }

    /**
     * Each call launches its own collector, so overlapping calls can interleave their writes and
     * whichever emission comes last is what deleteResult shows.
     */
    fun deleteMessage(messageId: Long) {
        viewModelScope.launch {
            deleteMessageUseCase.fetchPostponedMessages(messageId).collect { result ->
                _deleteResultState.value = result
            }
        }
    }

    fun getAccountAllowed(amount: Double) {
        viewModelScope.launch {
            getAccountAllowedUseCase(amount)
                .collect { result ->
                    _accountProductsState.value = result
                }
        }
    }

    fun processingNoticeResult(processingNoticeModel: ProcessingNoticeModel) {
        viewModelScope.launch {
            // Reads codiData.value once, at launch, so a later load does not change the data this
            // request uses.
            processingNoticeUseCase(processingNoticeModel, codiData.value)
                .collect { result ->
                    _processingResultState.value = result
                }
        }
    }

    fun retrievePostponedMessageDetail(pushMessage: String) {
        viewModelScope.launch {
            // For each CoDi data emission, the detail flow is collected to completion before the
            // next emission is handled, so every new emission reloads the detail.
            retrieveCodiDataUseCase.retrieve().collect { coDiDataModel ->
                retrievePostponedDetailUseCase(
                    pushMessage,
                    coDiDataModel,
                ).collect { applyMessagesResult(it) }
            }
        }
    }

    fun retrievePostponedMessages() {
        viewModelScope.launch {
            // Uses the same nesting as the detail load, and both write through
            // applyMessagesResult, so whichever load finishes last decides the list and the
            // selected message.
            retrieveCodiDataUseCase.retrieve().collect { coDiDataModel ->
                retrievePostponedMessagesUseCase.retrievePostponedMessages(
                    coDiDataModel,
                ).collect { applyMessagesResult(it) }
            }
        }
    }

    /**
     * Runs without a collector or result flow, so the screen gets no success or failure signal
     * from this call.
     */
    fun saveReadMessage(qrJson: String, originCLABE: String, amount: Double) {
        viewModelScope.launch {
            saveReadMessageUseCase.saveReadMessage(qrJson, originCLABE, amount, codiData.value, )
        }
    }

    /**
     * Only stores the index and leaves selectedMessage unchanged; selectMessage has to be called
     * separately to change it.
     */
    fun setSelectedIndex(index: Int) {
        _selectedIndex.value = index
    }
}
