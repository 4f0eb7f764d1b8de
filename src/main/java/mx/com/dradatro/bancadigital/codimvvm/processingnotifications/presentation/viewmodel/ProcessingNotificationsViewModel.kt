/*
 * Holds the screen state for processing notifications and exposes it as read-only state flows. On
 * creation it collects the use case's notification stream. Each successful batch is split into
 * display results and stored records, and the bank catalogue is loaded after every emission.
 * Delete, save, refresh and detail calls go through the use case. Refresh and detail read the
 * results or banks held here and write the use case's emissions back into state. All work runs in
 * viewModelScope, so it stops when the view model is cleared.
 */
package mx.com.dradatro.bancadigital.codimvvm.processingnotifications.presentation.viewmodel

import ObmeVia.banks.BankData as Bank
import ObmeVia.batch.NotificationsBatch
import ObmeVia.storage.SessionRecord as NotificationRecord
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import mx.com.dradatro.bancadigital.codi.codibase.logic.CoDiProcessingResultModel
import mx.com.dradatro.bancadigital.codimvvm.chargemessages.presentation.viewmodel.ConsultMessagesViewModel
import mx.com.dradatro.bancadigital.codimvvm.processingnotifications.domain.ProcessingNotificationsUseCase
import mx.com.dradatro.bancadigital.common.base.Resource

class ProcessingNotificationsViewModel(
    private val useCase: ProcessingNotificationsUseCase,
) : ViewModel() {

    /**
     * Stored records from the last successful batch; they are handed to the use case when a
     * notification is saved.
     */
    private val _notifications = MutableStateFlow(listOf<NotificationRecord>())

    private val _processingResult = MutableStateFlow<Resource<List<CoDiProcessingResultModel>>>(Resource.Loading)

    private val _notificationDetail = MutableStateFlow(CoDiProcessingResultModel())

    private val _detailPairs= MutableStateFlow(emptyList<Pair<String, String>>())

    /**
     * Starts at 0 and is set either by setSelectedPosition or by refreshDeletedItems before its
     * refresh runs.
     */
    private val _selectedPosition = MutableStateFlow(0)

    private val _banks = MutableStateFlow(listOf<Bank>())

    val notifications: StateFlow<List<NotificationRecord>> get() = _notifications

    val processingResult: StateFlow<Resource<List<CoDiProcessingResultModel>>> get() = _processingResult

    val detailPairs: StateFlow<List<Pair<String, String>>> get() = _detailPairs

    val selectedPosition: StateFlow<Int> get() = _selectedPosition

    val banks: StateFlow<List<Bank>> get() = _banks

    // The list fragment reads the two states through these calls.
    @JvmName("processingResultState")
    fun getProcessingResult(): StateFlow<Resource<List<CoDiProcessingResultModel>>> = processingResult

    /**
     * Renamed on the JVM because the selectedPosition property's getter already uses the name
     * getSelectedPosition.
     */
    @JvmName("selectedPositionState")
    fun getSelectedPosition(): StateFlow<Int> = selectedPosition

    init {
        retrieveProcessingNotifications()
    }

    private fun retrieveBanksCatalogue() {
        viewModelScope.launch {
            useCase.getBanks()
                .collect { _banks.value = it }
        }
    }
    private fun retrieveProcessingNotifications() {
        viewModelScope.launch {
            val result = useCase.getNotifications()
            result.collect {
                updateFromResult(it)
                // Runs on every emission, Loading included, so each emission starts a further
                // collection of the bank catalogue.
                retrieveBanksCatalogue()
            }
        }
    }
    private fun updateFromResult(result: Resource<NotificationsBatch>) {
        // Success and error emissions change state; Loading emissions are ignored, so processingResult
        // stays at its last value, or at Loading before the first result.
        if(result is Resource.Success) {
            val notificationData = result.data
            _processingResult.value = Resource.Success(notificationData.results)
            _notifications.value = notificationData.records
        } else if (result !is Resource.Loading) {
            // Any result that is neither success nor loading is republished as it is; the
            // unchecked cast only changes its declared payload type.
            @Suppress("UNCHECKED_CAST")
            _processingResult.value = result as Resource<List<CoDiProcessingResultModel>>
        }
    }

    fun deleteProcessingNotification(notificationId: Long) {
        viewModelScope.launch {
            useCase.deleteNotification(notificationId)
        }
    }

    fun refreshDeletedItems(refreshType: ConsultMessagesViewModel.RefreshType, position: Int, itemsToAdd: List<CoDiProcessingResultModel>) {
        _selectedPosition.value = position
        viewModelScope.launch {
            // The current list is handed to the use case so the refresh is applied to it; each
            // emission then replaces the whole processing result.
            val result = _processingResult.value
            useCase.getRefreshedItems(result, refreshType, position, itemsToAdd)
                .collect { _processingResult.value = it }
        }
    }

    fun saveProcessingNotification(notification: CoDiProcessingResultModel) {
        viewModelScope.launch {
            // Passes the records held now, which stay empty until the first successful batch
            // arrives.
            useCase.saveNotification(notification, _notifications.value)
        }
    }

    fun setSelectedPosition(position: Int) { _selectedPosition.value = position }

    fun setNotificationDetailValue(notification: CoDiProcessingResultModel) {
        viewModelScope.launch {
            _notificationDetail.value = notification
            // Uses the banks loaded so far; if the catalogue has not arrived yet, the pairs are
            // built against an empty list.
            useCase.getDetailPairs(notification, _banks.value)
                .collect { _detailPairs.value = it }
        }
    }
}
