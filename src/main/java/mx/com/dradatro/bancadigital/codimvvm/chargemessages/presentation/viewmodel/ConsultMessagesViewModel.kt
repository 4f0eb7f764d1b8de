/*
 * Loads stored messages through ConsultMessageUseCase when constructed and exposes the results as
 * StateFlow and LiveData for a screen with a plain message list and a QR message list. Loading
 * runs in a chain: fetchLocalMessages feeds handleBanksResponse, which fills the header, both
 * lists and qrMessages, then goes through fetchPendingMessages or straight to
 * retrieveBanksCatalogue, whose result fills detailItems. Refresh, update and delete methods take
 * a snapshot of the current list state and selectedPosition, hand it to the use case and write
 * each emitted Resource back to the same flow. setQrString and the search deletes depend on
 * setMessageDetailValue having set selectedMessage first.
 */
package mx.com.dradatro.bancadigital.codimvvm.chargemessages.presentation.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import ObmeVia.messages.BanksCatalogueResponse
import mx.com.dradatro.bancadigital.codi.data.database.BankCatalogEntry as MessageDetailItem
import mx.com.dradatro.bancadigital.codi.codibase.logic.CoDiProcessingResultModel
import mx.com.dradatro.bancadigital.codi.data.database.CoDiQrMessagesModel
import mx.com.dradatro.bancadigital.codimvvm.chargemessages.domain.ConsultMessageUseCase
import mx.com.dradatro.bancadigital.common.base.ErrorInfo
import mx.com.dradatro.bancadigital.common.base.Resource

/**
 * Every public method works by launching a coroutine in viewModelScope, so all the work is
 * cancelled when the view model is cleared.
 */
class ConsultMessagesViewModel(
    private val useCase: ConsultMessageUseCase
): ViewModel() {

    private val _qrMessages = MutableStateFlow< List<CoDiQrMessagesModel> >(emptyList())
    val qrMessages: StateFlow<List<CoDiQrMessagesModel>> get() = _qrMessages

    /**
     * Starts as Loading, unlike the other list states, which start as Idle. The list screen
     * therefore shows a loading state until the first successful local read replaces it.
     */
    private val _itemsState = MutableStateFlow< Resource< List< CoDiProcessingResultModel > > >(Resource.Loading)
    val itemsState: StateFlow<Resource<List<CoDiProcessingResultModel>>> get() = _itemsState
    private val _pendingState = MutableStateFlow< Resource< List< CoDiProcessingResultModel > > >(Resource.Idle)
    val pendingState: StateFlow<Resource<List<CoDiProcessingResultModel>>> get() = _pendingState
    private val _qrItemsState = MutableStateFlow<Resource<List<CoDiProcessingResultModel>>>(Resource.Idle)
    val qrItemsState: StateFlow<Resource<List<CoDiProcessingResultModel>>> get() = _qrItemsState

    private val _messageDetails = MutableLiveData< List< Pair<String, String> > >()
    val messageDetails: LiveData<List<Pair<String, String>>> get() = _messageDetails

    private val _selectedMessage = MutableLiveData< CoDiProcessingResultModel? >()
    val selectedMessage: LiveData<CoDiProcessingResultModel?> get() = _selectedMessage

    /**
     * Stays empty until setQrString runs while a message is selected.
     */
    private val qrString = MutableStateFlow("")
    val qrStringFlow: StateFlow<String> get() = qrString


    /**
     * One position is shared by both lists. deleteFromInside and deleteFromInsideQr remove
     * whatever index was last set, either by setSelectedPosition or by a refresh call.
     */
    private val _selectedPosition = MutableStateFlow(0)
    val selectedPosition: StateFlow<Int> get() = _selectedPosition

    private val _detailItems = MutableStateFlow<List<MessageDetailItem>>(emptyList())
    val detailItems: StateFlow<List<MessageDetailItem>> get() = _detailItems

    private val _header = MutableStateFlow<String>("")
    val header: StateFlow<String> get() = _header

    private val _deleteState = MutableStateFlow<Resource<Boolean?>>(Resource.Idle)
    val deleteState: StateFlow<Resource<Boolean?>> get() = _deleteState

    /**
     * Runs during construction, so the local read starts as soon as the view model is created.
     */
    init {
        fetchLocalMessages()
    }

    private val exceptionHandler = ExceptionHandler()

    /**
     * Replaces itemsState with a Failure that wraps a new RuntimeException carrying only the
     * original message. The original exception's type and stack trace are not kept.
     */
    inner class ExceptionHandler : AbstractCoroutineContextElement(CoroutineExceptionHandler),
        CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            _itemsState.value = Resource.Failure(
                ErrorInfo(exception = RuntimeException(exception.message))
            )
        }
    }


    enum class RefreshType {
        ADD_SINGLE,
        ADD_WITH_HEADER,
        DELETE_SINGLE,
        DELETE_WITH_HEADER,

        /** The list shown again for the tab picked in the header (the selected index is the tab). */
        HEADER,

        /** The list shown again for a search in the finder (the selected index is the tab). */
        FINDER
    }

    /**
     * Each call launches a new collector. If the use case flow does not complete, repeated calls
     * leave several collectors writing to the same states.
     */
    fun fetchLocalMessages() {

        viewModelScope.launch {
            useCase.getLocalMessages().collect {
                handleBanksResponse(it)
            }
        }
    }

    /**
     * Results other than Success, such as Loading or Failure, are ignored, so every state keeps
     * its previous value.
     */
    private fun handleBanksResponse(result: Resource<BanksCatalogueResponse>) {

        if(result is Resource.Success){

            val response = result.data

            // An empty QR message list is reported through deleteState as Success(true).
            if(response.qrMessages.isEmpty()){
                _deleteState.value = Resource.Success(true)
            }
            _header.value = response.header
            _qrItemsState.value = Resource.Success(response.qrItems)
            _itemsState.value = Resource.Success(response.items)
            _qrMessages.value = response.qrMessages

            // The catalogue load starts only from this branch or after pending messages emit. With
            // two pending messages, getPendingMessages runs first and the catalogue follows it.
            if(response.pendingMessages.isNotEmpty()){
                fetchPendingMessages(response.pendingMessages)
            }
            else {
                retrieveBanksCatalogue()
            }
        }
    }

    private fun fetchPendingMessages(pendingList : List<CoDiProcessingResultModel>) {

        viewModelScope.launch {
            useCase.getPendingMessages(pendingList).collect {
                _pendingState.value = it

                // Runs on every emission. A flow that emits Loading and then Success therefore
                // starts two catalogue loads.
                retrieveBanksCatalogue()
            }
        }
    }


    private fun retrieveBanksCatalogue() {

        viewModelScope.launch {
            useCase.getBanksCatalogue().collect {
                _detailItems.value = it
            }
        }
    }

    fun refreshDeletedItems(
        refreshType: RefreshType,
        position: Int,
        itemsToAdd: List<CoDiProcessingResultModel>
    ) {

        // The position is stored before the launch, so a later deleteFromInside uses it even if
        // the refresh has not yet emitted.
        _selectedPosition.value = position

        viewModelScope.launch {
            // Passes the list state as it is at launch time. The use case decides how the
            // RefreshType and position change it.
            useCase.refreshItems(itemsState.value, refreshType, position, itemsToAdd).collect {
                _itemsState.value = it
            }
        }
    }

    fun refreshDeletedQrItems(
        refreshType: RefreshType,
        position: Int,
        itemsToAdd: List<CoDiProcessingResultModel>
    ) {

        _selectedPosition.value = position

        viewModelScope.launch {
            useCase.refreshItems(qrItemsState.value, refreshType, position, itemsToAdd).collect {
                _qrItemsState.value = it
            }
        }
    }

    // guarda el mensaje
    fun saveMessageCodi(message : CoDiProcessingResultModel) {

        viewModelScope.launch {
            // The current qrMessages snapshot goes to the use case, and nothing here observes the
            // outcome.
            useCase.saveMessage(message, qrMessages.value)
        }
    }

    // guarda la posición del item seleccionado
    fun setSelectedPosition(position : Int) {

        _selectedPosition.value = position
    }


    //aplica tanto para lista como para qr
    fun setMessageDetailValue(
        message: CoDiProcessingResultModel,
        isQr : Boolean = false
    ) {
        viewModelScope.launch {

            _selectedMessage.value = message

            // Uses detailItems as it is at this moment, so the list is empty if the catalogue has
            // not finished loading.
            useCase.getMessageDetail(message, detailItems.value, isQr).collect {
                _messageDetails.value = it
            }
        }
    }

    fun setQrString() {

        viewModelScope.launch {

            // If no message is selected, the current QR string is left unchanged.
            selectedMessage.value?.let {
                qrString.value = it.qrString
            }
        }
    }

    //ESTE METODO ACTUALIZA EL LA LISTA DE MENSAJES CON LLAVE en el view Model
    fun updateMessagesCodi( messages : List<CoDiProcessingResultModel> ) {

        viewModelScope.launch {

            //ACTUALIZA la lista de mensajes con llave de la base de datos
            useCase.updateMessages(messages, qrMessages.value)

            // busca los mensajes que han cambiado en la lista actual de los cuales tengan los mismos uuid y los cambia
            itemsState.value.let {

                // Only a Success list is patched. If the state is Loading or Failure, only the
                // database update takes effect.
                if( it is Resource.Success){

                    // Works on a copy rather than changing the list the state already holds. For
                    // example, with ids [1, 2, 3] and one updated message with id 2, index 1 is
                    // replaced. Updated messages whose id is not in the list are skipped.
                    val list = it.data.toMutableList()

                    messages.forEach { updatedMessage ->
                        list.find { it.id == updatedMessage.id }?.let { oldItem ->

                            // Encuentra la posición exacta en la lista actual
                            val index = list.indexOf(oldItem)
                            if (index != -1) {

                                // Reemplaza el elemento en su posición original
                                list[index] = updatedMessage
                            }
                        }
                    }

                    // Actualiza el StateFlow con la nueva lista
                    _itemsState.value = Resource.Success(list)
                }
            }
        }
    }

    fun deleteFromInside(){

        viewModelScope.launch {
            // Removes by the stored selectedPosition, not by message identity, so the position
            // must match the list currently shown.
            useCase.removeItem(itemsState.value, selectedPosition.value).collect{
                _itemsState.value = it
            }
        }
    }

    fun deleteFromInsideQr(){

        viewModelScope.launch {
            // Same as deleteFromInside but for the QR list, using the same shared position.
            useCase.removeItem(qrItemsState.value, selectedPosition.value).collect{
                _qrItemsState.value = it
            }
        }
    }

    /**
     * Only deletes through the use case. itemsState and qrItemsState are left unchanged.
     */
    fun deleteMessage(messageId : Long){

        viewModelScope.launch {
            useCase.deleteMessage(messageId)
        }
    }

    /**
     * Removes by the selected message instead of by index, so it works for search results, where
     * the position does not match the full list. Nothing happens when no message is selected.
     */
    fun deletedFromInsideSearchView(){

        viewModelScope.launch {

            selectedMessage.value?.let {
                useCase.removeItemFromSearch(itemsState.value, it).collect{
                    _itemsState.value = it
                }
            }
        }
    }

    /**
     * QR version of deletedFromInsideSearchView. It also does nothing when selectedMessage is
     * null.
     */
    fun deletedFromInsideSearchViewQr(){

        viewModelScope.launch {
            selectedMessage.value?.let {
                useCase.removeItemFromSearch(qrItemsState.value, it).collect{
                    _qrItemsState.value = it
                }
            }
        }
    }
}
