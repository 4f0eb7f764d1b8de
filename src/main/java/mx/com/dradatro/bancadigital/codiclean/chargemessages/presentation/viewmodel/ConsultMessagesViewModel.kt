/*
 * Holds the state behind a screen of charge messages. It decrypts stored data, retrieves messages
 * from it and exposes them as separate regular, pending and QR lists, plus detail, position and
 * empty-state values. Loading starts in init: retrieveCoDiDataDecrypt decrypts each emitted value
 * into localCodiDataFlow, then handleCodiDataResult spreads the result over the flows and either
 * fetches pending messages or loads the banks catalog. The selected message and position are
 * shared state that later delete, refresh and QR-string calls read, so setMessageDetailValue or
 * setPosition must run before them.
 */
package mx.com.dradatro.bancadigital.codiclean.chargemessages.presentation.viewmodel

import ObmeVia.banks.BankData
import ObmeVia.codi2.CoDiMessagesModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import mx.com.dradatro.bancadigital.codi.codibase.logic.CoDiProcessingResultModel
import mx.com.dradatro.bancadigital.codi.data.database.CoDiDataLocalModel2
import mx.com.dradatro.bancadigital.codi.data.database.CoDiQrMessagesModel
import mx.com.dradatro.bancadigital.codiclean.chargemessages.domain.ArrangeChargeDetailInfoUseCase
import mx.com.dradatro.bancadigital.codiclean.chargemessages.domain.ChargeMessageLocalSource
import mx.com.dradatro.bancadigital.codiclean.chargemessages.domain.ChargeMessageSaver
import mx.com.dradatro.bancadigital.codiclean.chargemessages.domain.DeleteFromInsideSearchItemUseCase
import mx.com.dradatro.bancadigital.codiclean.chargemessages.domain.DeleteFromInsideUseCase
import mx.com.dradatro.bancadigital.codiclean.chargemessages.domain.FetchChargeLocalMessagesUseCase
import mx.com.dradatro.bancadigital.codiclean.chargemessages.domain.FetchChargeMessagesUseCase
import mx.com.dradatro.bancadigital.codiclean.chargemessages.domain.RetrieveMessagesUseCase
import mx.com.dradatro.bancadigital.codiclean.chargemessages.domain.SaveMessageCodiUseCase
import mx.com.dradatro.bancadigital.codiclean.common.domain.CoDiDataDecryptor
import mx.com.dradatro.bancadigital.codiclean.common.domain.RefreshSourceListUseCase
import mx.com.dradatro.bancadigital.codiclean.common.domain.RetrieveBanksCatalogUseCase
import mx.com.dradatro.bancadigital.codiclean.common.domain.RetrieveCodiDataUseCase
import mx.com.dradatro.bancadigital.codiclean.util.CoDiDecryptType
import mx.com.dradatro.bancadigital.codiclean.util.RefreshType
import mx.com.dradatro.bancadigital.common.base.BaseError
import mx.com.dradatro.bancadigital.common.base.BaseViewModel
import mx.com.dradatro.bancadigital.common.base.Result2

/**
 * Several parameters are named after a different role than their type: deleteMessageUseCase is a
 * ChargeMessageLocalSource and updateMessagesCodiUseCase is a ChargeMessageSaver.
 */
class ConsultMessagesViewModel(
        private val retrieveCodiDataUseCase: RetrieveCodiDataUseCase,
        private val decryptCodiDataUseCase: CoDiDataDecryptor,
        private val retrieveMessagesUseCase: RetrieveMessagesUseCase,
        private val fetchChargeMessagesUseCase: FetchChargeMessagesUseCase,
        private val fetchChargeLocalMessagesUseCase: FetchChargeLocalMessagesUseCase,
        private val updateMessagesCodiUseCase: ChargeMessageSaver,
        private val arrangeChargeDetailInfoUseCase: ArrangeChargeDetailInfoUseCase,
        private val saveMessageCodiUseCase: SaveMessageCodiUseCase,
        private val deleteMessageUseCase: ChargeMessageLocalSource,
        private val deleteFromInsideUseCase: DeleteFromInsideUseCase,
        private val deleteFromInsideSearchItemUseCase: DeleteFromInsideSearchItemUseCase,
        private val retrieveBanksCatalogUseCase: RetrieveBanksCatalogUseCase,
        private val refreshSourceListUseCase: RefreshSourceListUseCase
    ) : BaseViewModel() {

    // region Public StateFlows
    private val localCodiDataFlow = MutableStateFlow(CoDiDataLocalModel2())
    /**
     * Holds a default CoDiDataLocalModel2 until the first decrypt finishes, so an operationId read
     * before then comes from that default model.
     */
    val codiDataState: StateFlow<CoDiDataLocalModel2> = localCodiDataFlow

    private val _qrMessages = MutableStateFlow<List<CoDiQrMessagesModel>>(emptyList())
    val qrMessages: StateFlow<List<CoDiQrMessagesModel>> get() = _qrMessages

    /**
     * Starts as Loading, unlike the other result flows, which start Idle, so the main list shows
     * loading until retrieval ends in Success or Error.
     */
    private val _messagesState = MutableStateFlow<Result2<List<CoDiProcessingResultModel>>>(Result2.Loading)
    val messagesState: StateFlow<Result2<List<CoDiProcessingResultModel>>> get() = _messagesState

    private val _pendingMessagesState = MutableStateFlow<Result2<List<CoDiProcessingResultModel>>>( Result2.Idle )
    val pendingMessagesState: StateFlow<Result2<List<CoDiProcessingResultModel>>> get() = _pendingMessagesState

    private val _qrMessagesState = MutableStateFlow<Result2<List<CoDiProcessingResultModel>>>(Result2.Idle)
    val qrMessagesState: StateFlow<Result2<List<CoDiProcessingResultModel>>> get() = _qrMessagesState

    /**
     * These two use LiveData and are written with value from viewModelScope coroutines, which run
     * on the main dispatcher.
     */
    private val _detailPairs    = MutableLiveData<List<Pair<String,String>>>()
    val detailPairs: LiveData<List<Pair<String,String>>> get() = _detailPairs

    private val _selectedMessage = MutableLiveData<CoDiProcessingResultModel>()
    val selectedMessage: LiveData<CoDiProcessingResultModel> get() = _selectedMessage

    private val _qrString      = MutableStateFlow("")
    val qrString: StateFlow<String> get() = _qrString

    /**
     * Index that deleteFromInside and deleteFromInsideQr act on; it defaults to 0 and is written
     * by setPosition and by both refresh methods.
     */
    private val _position      = MutableStateFlow(0)
    val position: StateFlow<Int> get() = _position

    /**
     * Banks catalog used when building detail pairs; if a detail is opened before the catalog
     * arrives, the arrangement gets an empty list.
     */
    private val _detailItems   = MutableStateFlow<List<BankData>>(emptyList())
    val detailItems: StateFlow<List<BankData>> get() = _detailItems

    private val _reference     = MutableStateFlow("")
    val reference: StateFlow<String> get() = _reference

    /**
     * Stays Idle until the first successful retrieval.
     */
    private val _emptyState    = MutableStateFlow<Result2<Boolean>>(Result2.Idle)
    val emptyState: StateFlow<Result2<Boolean>> get() = _emptyState
    // endregion

    init { retrieveCoDiDataDecrypt() }

    // region Private helpers
    private val exceptionHandler = CoroutineExceptionHandler { _, ex ->
        _messagesState.value = Result2.Error(
            BaseError(exception = RuntimeException(ex.message))
        )
    }

    /**
     * Runs in its own coroutine so the caller, which is inside the retrieveMessages collect, is
     * not held up. Each emission replaces the pending state and starts a new catalog request, so
     * three emissions start three requests.
     */
    private fun fetchPendingMessages(
        pendingList: List<CoDiProcessingResultModel>,
        codiLocalData: CoDiDataLocalModel2
    ) {
        viewModelScope.launch {
            fetchChargeMessagesUseCase.invoke(pendingList, codiLocalData).collect { result ->
                _pendingMessagesState.value = result
                // fetch banks after each pending update
                triggerRetrieveBanksCatalogue()
            }
        }
    }

    /**
     * operationId is read once when the coroutine starts, so it comes from the data decrypted most
     * recently before this call.
     */
    private fun triggerRetrieveBanksCatalogue() {
        viewModelScope.launch {
            val opId = codiDataState.value.operationId
            retrieveBanksCatalogUseCase.invoke(opId).collect { banks ->
                _detailItems.value = banks
            }
        }
    }

    /**
     * Encapsulates fetching, decrypting, retrieving, and initial population of lists.
     */
    private fun retrieveCoDiDataDecrypt() {
        viewModelScope.launch {
            // The collects are nested and sequential: for each encrypted value, the
            // retrieveMessages flow, including its local fetch, is collected to its end before the
            // next encrypted value is handled.
            retrieveCodiDataUseCase.retrieve().collect { encrypted ->
                // decrypt CoDiData
                localCodiDataFlow.value = decryptCodiDataUseCase.decrypt(
                    data = encrypted,
                    decryptType = CoDiDecryptType.CONSULT_MESSAGE
                )

                // retrieve messages
                retrieveMessagesUseCase.invoke(codiDataState.value).collect { msgResult ->
                    handleCodiDataResult(msgResult)

                    // once messages loaded successfully, fetch local messages
                    if (msgResult is Result2.Success) {
                        // sellerList is passed as the bank argument of fetchLocalMessages.
                        val bank = msgResult.data.sellerList
                        val charge = msgResult.data.chargeList
                        // If the local fetch succeeds, its list becomes the main list. If it
                        // fails, the chargeList from retrieval is shown as Success instead.
                        // Loading or Idle leaves messagesState unchanged.
                        fetchChargeLocalMessagesUseCase.fetchLocalMessages(bank, charge, codiDataState.value).collect { local ->
                            when (local) {
                                is Result2.Success -> _messagesState.value = Result2.Success(local.data)
                                is Result2.Error   -> _messagesState.value = Result2.Success(charge)
                                else -> {}
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Handles a successful or error result from retrieveMessages; other results are ignored.
     */
    private fun handleCodiDataResult(result: Result2<CoDiMessagesModel>) {
        when (result) {
            is Result2.Success -> {
                val data = result.data

                // empty state?
                // emptyState follows each successful result, so a later non-empty result sets
                // it back to false.
                _emptyState.value = Result2.Success(data.codiMessagesList.isEmpty())

                // The alias is exposed as reference.
                _reference.value = data.alias

                // populate QR lists
                _qrMessagesState.value = Result2.Success(data.qrList)
                // qrMessages gets codiMessagesList, while qrMessagesState gets qrList.
                // saveMessageCodi and updateMessagesCodi pass qrMessages to their use cases.
                _qrMessages.value      = data.codiMessagesList

                // pending messages
                if (data.buyerPendingList.isNotEmpty()) {
                    // Either branch leads to a catalog load: at once when nothing is pending, or
                    // after each pending emission.
                    fetchPendingMessages(data.buyerPendingList, codiDataState.value)
                } else {
                    triggerRetrieveBanksCatalogue()
                }
            }
            is Result2.Error -> _messagesState.value = result
            else -> {}
        }
    }
    // endregion

    // region Delete & Refresh methods
    fun deletedFromInsideSearchView() {
        viewModelScope.launch {
            // Nothing happens until a message has been selected through setMessageDetailValue.
            val item = selectedMessage.value ?: return@launch
            // The list is read before the use case runs, and each emission replaces the state, so
            // changes made to messagesState in between are overwritten.
            val currentList = messagesState.value
            deleteFromInsideSearchItemUseCase.invoke(currentList, item).collect { updated ->
                _messagesState.value = updated
            }
        }
    }

    /**
     * Same as deletedFromInsideSearchView, but on the QR list.
     */
    fun deletedFromInsideSearchViewQr() {
        viewModelScope.launch {
            val item = selectedMessage.value ?: return@launch
            val currentQrList = qrMessagesState.value
            deleteFromInsideSearchItemUseCase.invoke(currentQrList, item).collect { updated ->
                _qrMessagesState.value = updated
            }
        }
    }

    /**
     * Position is stored synchronously before launching, so a later delete reads it even while the
     * refresh is still collecting.
     */
    fun refreshDeletedItems(refreshType: RefreshType, position: Int, itemsToAdd: List<CoDiProcessingResultModel>) {
        _position.value = position
        viewModelScope.launch {
            val currentList = messagesState.value
            refreshSourceListUseCase.refresh(currentList, refreshType, position, itemsToAdd).collect { updated ->
                _messagesState.value = updated
            }
        }
    }

    /**
     * QR counterpart of refreshDeletedItems; it shares the same position field.
     */
    fun refreshDeletedQrItems(refreshType: RefreshType, position: Int, itemsToAdd: List<CoDiProcessingResultModel>) {
        _position.value = position
        viewModelScope.launch {
            val currentQrList = qrMessagesState.value
            refreshSourceListUseCase.refresh(currentQrList, refreshType, position, itemsToAdd).collect { updated ->
                _qrMessagesState.value = updated
            }
        }
    }

    fun saveMessageCodi(message: CoDiProcessingResultModel) {
        viewModelScope.launch {
            // Nothing waits on this save, and no state flow is updated after it.
            saveMessageCodiUseCase.saveMessage(message, qrMessages.value)
        }
    }

    /**
     * Must be set before deleteFromInside or deleteFromInsideQr, which read it.
     */
    fun setPosition(i: Int) {
        _position.value = i
    }

    fun setMessageDetailValue(
        message: CoDiProcessingResultModel,
        isQr: Boolean
    ) {
        viewModelScope.launch {
            // The selection is recorded even if the arrangement later emits nothing; setQrString
            // and the search-view deletes depend on it.
            _selectedMessage.value = message
            // pull banks list from StateFlow
            val banks = detailItems.value
            arrangeChargeDetailInfoUseCase.invoke(message, banks, isQr).collect { result ->
                _detailPairs.value = result
            }
        }
    }

    fun setQrString() {
        viewModelScope.launch {
            // With no selection, qrString keeps its previous value.
            selectedMessage.value?.let {
                _qrString.value = it.qrString
            }
        }
    }

    fun updateMessagesCodi(messages: List<CoDiProcessingResultModel>) {
        viewModelScope.launch {
            // Saving finishes before the in-memory merge, so the list only changes after
            // updateMessages returns.
            updateMessagesCodiUseCase.updateMessages(messages, qrMessages.value, codiDataState.value)
            // merge back into messagesState
            messagesState.value.let { current ->
                if (current is Result2.Success) {
                    val updatedList = current.data.toMutableList()
                    for (m in messages) {
                        // Matching is by transactionId. An incoming message with id 7 replaces the
                        // first entry with id 7, and ids that are not in the list are skipped.
                        val idx = updatedList.indexOfFirst { it.transactionId == m.transactionId }
                        if (idx != -1) updatedList[idx] = m
                    }
                    _messagesState.value = Result2.Success(updatedList)
                }
            }
        }
    }

    fun deleteFromInside() {
        viewModelScope.launch {
            // Removes using the stored position, which is 0 unless setPosition or a refresh set
            // it.
            deleteFromInsideUseCase.invoke(messagesState.value, position.value).collect { updated ->
                _messagesState.value = updated
            }
        }
    }

    fun deleteFromInsideQr() {
        viewModelScope.launch {
            // Uses the same position as the main list's delete.
            deleteFromInsideUseCase.invoke(qrMessagesState.value, position.value).collect { updated ->
                _qrMessagesState.value = updated
            }
        }
    }

    fun deleteMessage(messageId: Long) {
        viewModelScope.launch {
            // Deletes only through the local source; no visible list is updated here, so the
            // screen changes only through the delete-from-inside or refresh methods.
            deleteMessageUseCase.deleteMessage(messageId)
        }
    }
    // endregion
}
