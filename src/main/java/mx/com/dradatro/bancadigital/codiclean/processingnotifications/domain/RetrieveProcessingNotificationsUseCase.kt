/*
 * Turns the repository's stream of stored session records into a display list of processing
 * results, running on the injected IO dispatcher. For each Success, expired records with status2
 * of 2 are deleted through the notification use case. The unexpired ones become result models,
 * sorted by the Long in reflected field A in descending order, with a header model inserted
 * whenever the formatted date of A changes. Error passes its error through, and any other result
 * becomes Idle.
 */
package mx.com.dradatro.bancadigital.codiclean.processingnotifications.domain

import kotlin.comparisons.compareValues
import ObmeVia.notifications.ProcessingNotificationsModel
import ObmeVia.storage.SessionRecord
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import mx.com.dradatro.bancadigital.codi.codibase.logic.CoDiProcessingResultModel
import mx.com.dradatro.bancadigital.codi.codibase.logic.CodiFormatUtils
import mx.com.dradatro.bancadigital.codiclean.processingnotifications.data.repository.ProcessingNotificationsRepository
import mx.com.dradatro.bancadigital.common.base.Result2

class RetrieveProcessingNotificationsUseCase(
    private val repository: ProcessingNotificationsRepository,
    private val deleteProcessingNotificationUseCase: ProcessingNotificationUseCase,
    private val ioDispatcher: CoroutineDispatcher,
) {
    /**
     * catch sits before map, so it handles only errors from the repository flow; an exception
     * thrown while mapping reaches the collector.
     */
    suspend operator fun invoke(): Flow<Result2<ProcessingNotificationsModel>> =
        repository.retrieveProcessingNotifications()
            .catch { error -> error.printStackTrace() }
            .map { iterable ->
                when (iterable) {
                    is Result2.Success -> {
                        val pendingItems: List<SessionRecord> =
                            iterable.data
                                .apply {
                                    // apply returns the unfiltered list, so this pass only deletes
                                    // expired status-2 records by their updatedAt, and the filter
                                    // below then keeps the unexpired ones.
                                    filter { item -> item.status2 == 2 && item.isExpired(item.createdAt) }
                                        .forEach { item -> deleteProcessingNotificationUseCase.deleteNotification(item.updatedAt) }
                                }
                                .filter { item -> item.status2 == 2 && !item.isExpired(item.createdAt) }
                        val processingResultModelList = arrayListOf<CoDiProcessingResultModel>().apply {
                            if (pendingItems.isNotEmpty()) {
                                pendingItems
                                    .forEach { item ->
                                        CoDiProcessingResultModel().apply {
                                            // databaseId takes updatedAt, the same value used here
                                            // to delete and in the save use case to find the
                                            // matching record again.
                                            this.databaseId = item.updatedAt
                                            this.notifBodyText = item.value2
                                            this.notifDate = item.createdAt
                                            this.notifEncrypted = item.key
                                        }.let { add(it) }
                                    }
                            }
                        }.let {
                            // These fields are reached by reflection, so renaming them in
                            // CoDiProcessingResultModel makes getDeclaredField throw
                            // NoSuchFieldException for the whole emission.
                            val fieldNameA = "A"
                            val fieldNameL = "L"
                            val fieldNameO = "o"
                            val fieldA = CoDiProcessingResultModel::class.java.getDeclaredField(fieldNameA)
                            val fieldL = CoDiProcessingResultModel::class.java.getDeclaredField(fieldNameL)
                            val fieldO = CoDiProcessingResultModel::class.java.getDeclaredField(fieldNameO)

                            fieldA.isAccessible = true
                            fieldL.isAccessible = true
                            fieldO.isAccessible = true

                            // Newest first
                            val itemsListSorted = it.sortedWith(
                                Comparator { item0, item1 ->
                                    val valueForA0 = fieldA.get(item0) as Long
                                    val valueForA1 = fieldA.get(item1) as Long
                                    // Arguments are swapped to sort descending: values 5 and 9
                                    // give compareValues(9, 5) > 0, so 9 comes first.
                                    compareValues(valueForA1, valueForA0)
                                }
                            )
                            itemsListSorted.let { list ->
                                arrayListOf<CoDiProcessingResultModel>().apply {
                                    // Holds the last formatted date that produced a header, so
                                    // adjacent items with the same formatted date share one
                                    // header.
                                    var dateFlag = ""
                                    list.forEach { item ->
                                        val valueA = fieldA.get(item) as Long
                                        val valueL = fieldL.get(item) as Long

                                        // A header entry is inserted whenever the formatted date changes
                                        CodiFormatUtils().formatDate(valueA).let { format ->
                                            if (dateFlag != format) {
                                                // newInstance needs an accessible no-arg
                                                // constructor; the header gets o set true and copies
                                                // the item's L, falling back to A when L is 0, so
                                                // A=1700 with L=0 gives a header L of 1700.
                                                CoDiProcessingResultModel::class.java.newInstance().apply {
                                                    fieldO.setBoolean(this, true)
                                                    if (valueL == 0L) {
                                                        fieldL.set(this, valueA)
                                                    } else {
                                                        fieldL.set(
                                                            this,
                                                            valueL
                                                        )
                                                    }
                                                }.let { model ->
                                                    dateFlag = format
                                                    model
                                                }.let {
                                                    add(it)
                                                }
                                            }
                                        }
                                        // The item is added after any header, giving header,
                                        // items, header, items in order.
                                        add(item)
                                    }
                                }
                            }
                        }
                        // rawNotifications keeps the unsorted pending records that
                        // SaveProcessingNotificationUseCase searches by databaseId.
                        Result2.Success(
                            data = ProcessingNotificationsModel(
                                notifications = processingResultModelList,
                                rawNotifications = pendingItems,
                            )
                        )
                    }

                    is Result2.Error -> {
                        Result2.Error(iterable.error)
                    }

                    else -> {
                        // Any other Result2 subtype maps to Idle, dropping its contents.
                        Result2.Idle
                    }
                }
            }
            .flowOn(ioDispatcher)
}
