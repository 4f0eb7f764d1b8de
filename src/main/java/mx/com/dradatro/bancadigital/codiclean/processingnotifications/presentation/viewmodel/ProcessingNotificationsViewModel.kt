/*
 * Loads and decrypts the customer's CoDi data, then the processing notifications, then the banks
 * catalogue, and exposes each as a state flow for the UI. The loads run as a chain: init starts
 * the customer-data collection, each decrypted emission restarts the notifications collection, and
 * each notifications emission restarts the catalogue collection. That catalogue lookup is keyed by
 * the current customer data's operationId. Detail, save, delete and refresh calls work on whatever
 * state values are current when they are invoked.
 */
package mx.com.dradatro.bancadigital.codiclean.processingnotifications.presentation.viewmodel

import androidx.lifecycle.viewModelScope
import ObmeVia.banks.BankData
import ObmeVia.notifications.ProcessingNotificationsModel
import ObmeVia.storage.SessionRecord
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import mx.com.dradatro.bancadigital.codi.codibase.logic.CoDiProcessingResultModel
import mx.com.dradatro.bancadigital.codi.data.database.CoDiDataLocalModel2
import mx.com.dradatro.bancadigital.codiclean.common.domain.CoDiDataDecryptor
import mx.com.dradatro.bancadigital.codiclean.common.domain.RefreshSourceListUseCase
import mx.com.dradatro.bancadigital.codiclean.common.domain.RetrieveBanksCatalogUseCase
import mx.com.dradatro.bancadigital.codiclean.common.domain.RetrieveCodiDataUseCase
import mx.com.dradatro.bancadigital.codiclean.processingnotifications.domain.ArrangeProcessingDetailInfoUseCase
import mx.com.dradatro.bancadigital.codiclean.processingnotifications.domain.ProcessingNotificationUseCase
import mx.com.dradatro.bancadigital.codiclean.processingnotifications.domain.RetrieveProcessingNotificationsUseCase
import mx.com.dradatro.bancadigital.codiclean.processingnotifications.domain.SaveProcessingNotificationUseCase
import mx.com.dradatro.bancadigital.codiclean.util.CoDiDecryptType
import mx.com.dradatro.bancadigital.codiclean.util.RefreshType
import mx.com.dradatro.bancadigital.common.base.BaseViewModel
import mx.com.dradatro.bancadigital.common.base.Result2

class ProcessingNotificationsViewModel(
    private val retrieveCodiDataUseCase: RetrieveCodiDataUseCase,
    private val decryptCodiDataUseCase: CoDiDataDecryptor,
    private val retrieveProcessingNotificationsUseCase: RetrieveProcessingNotificationsUseCase,
    private val deleteProcessingNotificationUseCase: ProcessingNotificationUseCase,
    private val saveProcessingNotificationUseCase: SaveProcessingNotificationUseCase,
    private val arrangeProcessingDetailInfoUseCase: ArrangeProcessingDetailInfoUseCase,
    private val refreshSourceListUseCase: RefreshSourceListUseCase,
    private val retrieveBanksCatalogUseCase: RetrieveBanksCatalogUseCase
) : BaseViewModel() {

    /**
     * Holds an empty default model until the first decrypted emission, so anything reading
     * operationId before then sees the default's value.
     */
    private val _customerData = MutableStateFlow(CoDiDataLocalModel2())
    private val _bankDataList = MutableStateFlow<List<SessionRecord>>(emptyList())
    /**
     * Starts as Loading and is replaced only by Success results or by refreshDeletedItems, so
     * Loading or error emissions leave the last list shown.
     */
    private val _processingResults = MutableStateFlow<Result2<List<CoDiProcessingResultModel>>>(Result2.Loading)
    private val _selectedNotification = MutableStateFlow(CoDiProcessingResultModel())
    /**
     * Label/value pairs for the selected notification's detail screen, filled by
     * setNotificationDetailValue.
     */
    private val _detailRows = MutableStateFlow<List<Pair<String, String>>>(emptyList())
    private val _selectedPosition = MutableStateFlow(0)
    private val _bankDataRemoteList = MutableStateFlow<List<BankData>>(emptyList())
    /**
     * These handles let the restart methods cancel the previous collector, so at most one
     * notifications collector and one catalogue collector stay active.
     */
    private var notificationsJob: Job? = null
    private var banksCatalogueJob: Job? = null
    init {
        retrieveCodiData()
    }

    private fun retrieveProcessingNotifications() {
        // Cancelling first stops the older flow from writing results built for outdated customer
        // data.
        notificationsJob?.cancel()
        notificationsJob = viewModelScope.launch {
            // Every emission from this flow also restarts the banks-catalogue collection,
            // replacing the previous catalogue collector.
            retrieveProcessingNotificationsUseCase().collect { result ->
                handleProcessingResults(result)
                retrieveBanksCatalogue()
            }
        }
    }

    private fun handleProcessingResults(result: Result2<ProcessingNotificationsModel>) {
        // Non-success results are ignored, so the previous success values stay in place.
        when (result) {
            is Result2.Success -> {
                _processingResults.value = Result2.Success(result.data.notifications)
                // The raw records are kept alongside the display list because
                // saveProcessingNotification passes them to the save use case.
                _bankDataList.value = result.data.rawNotifications
            }
            else -> {}
        }
    }

    private fun retrieveBanksCatalogue() {
        banksCatalogueJob?.cancel()
        banksCatalogueJob = viewModelScope.launch {
            // operationId is read when the collector launches. Because this runs after a decrypt
            // has updated _customerData, it uses the latest customer data.
            retrieveBanksCatalogUseCase(_customerData.value.operationId).collect { result ->
                _bankDataRemoteList.value = result
            }
        }
    }

    private fun retrieveCodiData() {
        // No job is kept here, so this collection lasts as long as viewModelScope.
        viewModelScope.launch {
            retrieveCodiDataUseCase.retrieve().collect { encryptedData ->
                _customerData.value = decryptCodiDataUseCase.decrypt(encryptedData, CoDiDecryptType.PROCESSING_NOTICE)
                // A new notifications collection is launched for every customer-data emission,
                // replacing the earlier collection.
                retrieveProcessingNotifications()
            }
        }
    }

    fun saveProcessingNotification(notification: CoDiProcessingResultModel) {
        viewModelScope.launch {
            // Passes a snapshot of the raw records as they are at call time.
            saveProcessingNotificationUseCase(notification, _bankDataList.value)
        }
    }

    fun setSelectedPosition(position: Int) {
        _selectedPosition.value = position
    }

    fun setNotificationDetailValue(notification: CoDiProcessingResultModel) {
        viewModelScope.launch {
            // The selection is set before the rows arrive, so for a moment the UI may pair the new
            // notification with the previous rows.
            _selectedNotification.value = notification
            // Banks and customer data are read once, at call time. If the catalogue has not
            // emitted yet, the detail is built with an empty banks list. Each call starts its own
            // collection.
            arrangeProcessingDetailInfoUseCase.arrangeDetailInfo(
                model = notification,
                banks = _bankDataRemoteList.value,
                codiLocalData = _customerData.value
            ).collect { rows ->
                _detailRows.value = rows
            }
        }
    }

    fun deleteProcessingNotification(notificationId: Long) {
        viewModelScope.launch {
            // Only the stored notification is deleted here; the on-screen list changes through
            // refreshDeletedItems.
            deleteProcessingNotificationUseCase.deleteNotification(notificationId)
        }
    }

    /**
     * Each getter returns the mutable flow typed as a read-only StateFlow, so callers observe but
     * cannot assign.
     */
    fun getBankDataRemoteListState(): StateFlow<List<BankData>> = _bankDataRemoteList
    fun getCustomerDataState(): StateFlow<CoDiDataLocalModel2> = _customerData
    fun getSelectedPositionState(): StateFlow<Int> = _selectedPosition
    fun getDetailRowsState(): StateFlow<List<Pair<String, String>>> = _detailRows
    fun getProcessingResultsState(): StateFlow<Result2<List<CoDiProcessingResultModel>>> = _processingResults
    fun getBankDataListState(): StateFlow<List<SessionRecord>> = _bankDataList

    fun refreshDeletedItems(
        refreshType: RefreshType,
        position: Int,
        itemsToAdd: List<CoDiProcessingResultModel>
    ) {
        // The position is updated synchronously, before the asynchronous refresh emits.
        _selectedPosition.value = position
        viewModelScope.launch {
            // The refresh starts from the current results value, including Loading, and each
            // emission replaces the whole results state.
            refreshSourceListUseCase.refresh(_processingResults.value, refreshType, position, itemsToAdd).collect { refreshedResults ->
                _processingResults.value = refreshedResults
            }
        }
    }

}
