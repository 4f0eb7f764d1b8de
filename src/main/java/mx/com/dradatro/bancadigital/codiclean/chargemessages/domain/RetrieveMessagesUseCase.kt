/*
 * Turns the repository's stream of stored messages into one model per emission, running upstream
 * work on the given dispatcher. For each successful, non-empty list it splits messages by expiry
 * and deletes the expired ones by timestamp. It then maps the rest to processing results and
 * divides those into three groups with the filter. The third group is sorted newest first and
 * interleaved with header entries, one before each run sharing a formatted date. Error items pass
 * through as errors, any other result becomes Idle, and an empty list yields a default model.
 */
package mx.com.dradatro.bancadigital.codiclean.chargemessages.domain

import ObmeVia.codi2.CoDiMessagesModel
import kotlin.comparisons.compareValues
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.transform
import mx.com.dradatro.bancadigital.codi.codibase.logic.CodiFormatUtils
import mx.com.dradatro.bancadigital.codi.codibase.logic.CoDiProcessingResultModel
import mx.com.dradatro.bancadigital.codi.data.database.CoDiDataLocalModel2
import mx.com.dradatro.bancadigital.codiclean.chargemessages.data.repository.ChargeMessageRepository
import mx.com.dradatro.bancadigital.common.base.BaseError
import mx.com.dradatro.bancadigital.common.base.Result2

/**
 * Use case: orchestrates retrieval, filtering and processing of CoDi messages.
 */
class RetrieveMessagesUseCase(
    private val repository: ChargeMessageRepository,
    private val deleteMessageUseCase: ChargeMessageLocalSource,
    private val decryptQrInfoUseCase: ChargeMessageMapper,
    private val getMessagesByNeedUseCase: ChargeMessageFilter,
    private val ioDispatcher: CoroutineDispatcher
) {
    /**
     * Upstream failures are printed by catch and passed on as an error item.
     */
    suspend operator fun invoke(data: CoDiDataLocalModel2): Flow<Result2<CoDiMessagesModel>> {
        // The catch sits before transform, so it only handles failures from the repository flow;
        // exceptions thrown inside transform, such as a failed reflective lookup, are not turned
        // into error items.
        return repository.getAll()
            .catch { exception ->
                exception.printStackTrace()
                // A Throwable that is not an Exception is passed as null; this emitted item then
                // flows into transform and leaves through its Error branch.
                emit(Result2.Error(BaseError(exception = exception as? Exception)))
            }
            .transform { result ->
                when (result) {
                    is Result2.Success -> {
                        val messages = result.data
                        if (messages.isNotEmpty()) {
                            val validMessages = messages.filter {
                                !it.isExpired(it.getRealmIdValue())
                            }
                            // This is the complement of the filter above, so valid and expired
                            // messages together cover the fetched list.
                            val expiredMessages = messages.filter {
                                it.isExpired(it.getRealmIdValue())
                            }

                            // Delete expired messages
                            expiredMessages.forEach {
                                // Deletion finishes before the model is emitted, and the model is
                                // built only from the valid list, so deleted messages never reach
                                // it.
                                deleteMessageUseCase.deleteMessage(it.getTimestampValue())
                            }

                            // Process and decrypt the non-expired messages
                            val messagesList = decryptQrInfoUseCase.toProcessingResults(validMessages, data)

                            // Filter messages into different categories
                            val typeOneMessages = getMessagesByNeedUseCase.filterResults(messagesList, 1)
                            val typeTwoMessages = getMessagesByNeedUseCase.filterResults(messagesList, 2)
                            val typeThreeMessages = getMessagesByNeedUseCase.filterResults(messagesList, 3)

                            // Create grouped list by date
                            var prevDate = ""

                            // The Long date and the Boolean flag are reached by field name through
                            // reflection; isAccessible is set below so that non-public fields can
                            // be read and written.
                            val dateField1 = CoDiProcessingResultModel::class.java.getDeclaredField("L")
                            val dateField2 = CoDiProcessingResultModel::class.java.getDeclaredField("L")
                            val headerField = CoDiProcessingResultModel::class.java.getDeclaredField("o") // header flag
                            dateField1.isAccessible = true
                            dateField2.isAccessible = true
                            headerField.isAccessible = true

                            val finalList = mutableListOf<CoDiProcessingResultModel>()
                            
                            // Newest date first
                            val comparator = Comparator<CoDiProcessingResultModel> { p0, p1 ->
                                val fieldVal0 = dateField1.get(p0) as Long
                                val fieldVal1 = dateField1.get(p1) as Long
                                // The arguments are swapped to sort in descending order: for
                                // values 200 and 100 the result is negative, so the entry holding
                                // 200 comes first.
                                compareValues(fieldVal1, fieldVal0)
                            }
                            
                            val sortTemp = typeThreeMessages.sortedWith(comparator)

                            // Dates formatted as D1, D1, D2 give header(D1), a, b, header(D2), c,
                            // because a header is added only when the formatted date differs from
                            // the previous one.
                            for (temp in sortTemp) {
                                val tempDate = CodiFormatUtils().formatDateOnly(dateField1.get(temp) as Long)
                                if (prevDate != tempDate) {
                                    // The header is a fresh instance built with the no-argument
                                    // constructor; only its flag and date are set, and its other
                                    // fields keep their defaults.
                                    val headerInstance = CoDiProcessingResultModel::class.java.newInstance()
                                    headerField.setBoolean(headerInstance, true)
                                    if (dateField2.get(temp) as Long == 0L) {
                                        dateField2.set(headerInstance, dateField1.get(temp))
                                    } else {
                                        dateField2.set(headerInstance, dateField2.get(temp))
                                    }
                                    finalList.add(headerInstance)
                                    prevDate = tempDate
                                }
                                finalList.add(temp)
                            }

                            // qrList holds the sorted third group with its headers, while
                            // sellerList keeps the same group unsorted and without headers;
                            // chargeList joins the first and second groups in that order.
                            val model = CoDiMessagesModel(
                                buyerPendingList = typeTwoMessages,
                                qrList = finalList,
                                sellerList = typeThreeMessages,
                                chargeList = typeOneMessages + typeTwoMessages,
                                codiMessagesList = validMessages,
                                alias = data.payeeName
                            )
                            emit(Result2.Success(model))
                        } else {
                            // A successful but empty list skips expiry deletion and filtering and
                            // emits a model with default values.
                            emit(Result2.Success(CoDiMessagesModel()))
                        }
                    }
                    is Result2.Error -> emit(Result2.Error(result.error))
                    else -> emit(Result2.Idle)
                }
            }
            .flowOn(ioDispatcher)
    }
}
