/*
 * Takes each result from an upstream flow of processing-result models, turns it into a
 * date-grouped list and forwards it to a downstream collector. A non-empty success is merged with
 * the owning flow's localMessages. An empty success uses localMessages alone. Either list is
 * sorted by the Long in field L, largest first, and an item with boolean field o set to true goes
 * before each run of messages that share a formatted date.
 */
package mx.com.dradatro.bancadigital.codiclean.chargemessages.domain

import java.lang.reflect.Field
import kotlinx.coroutines.flow.FlowCollector
import mx.com.dradatro.bancadigital.codi.codibase.logic.CodiFormatUtils
import mx.com.dradatro.bancadigital.codi.codibase.logic.CoDiProcessingResultModel
import mx.com.dradatro.bancadigital.common.base.Result2

/**
 * Built fresh for each collection by ChargeMessagesMappingFlow, which passes itself in so emit can
 * read localMessages.
 */
class ChargeMessagesMappingCollector(
    private val collector: FlowCollector<Result2<List<CoDiProcessingResultModel>>>,
    private val mappingFlow: ChargeMessagesMappingFlow
) : FlowCollector<Result2<List<CoDiProcessingResultModel>>> {
    // Sorts messages newest first and inserts a header item before each new date
    override suspend fun emit(value: Result2<List<CoDiProcessingResultModel>>) {
        val mappedValue = when (value) {
            is Result2.Success -> {
                // A success with no new data still returns the local messages grouped by date.
                val fields = if(value.data.isNotEmpty()){
                // Local messages come first, and sortedWith is stable, so when L values are equal
                // the local messages stay ahead of new data.
                val messages = mappingFlow.localMessages+value.data
                val dateField1: Field = CoDiProcessingResultModel::class.java.getDeclaredField("L")
                val dateField2: Field = CoDiProcessingResultModel::class.java.getDeclaredField("L")
                val headerField: Field = CoDiProcessingResultModel::class.java.getDeclaredField("o")
                // Access must be enabled before get, set or the comparator reads the fields;
                // setBoolean also needs o to be a primitive boolean.
                dateField1.isAccessible = true
                dateField2.isAccessible = true
                headerField.isAccessible = true

                val messagesSorter = messages.sortedWith(FieldLongReverseComparator(dateField1))
                var lastDate = ""
                val finalMessage = mutableListOf<CoDiProcessingResultModel>()

                for (message in messagesSorter) {
                    // The cast needs L to hold a non-null value, or this line throws.
                    val messageDate = dateField1.get(message) as Long
                    val currentMessageDate = dateField2.get(message) as Long
                    val actualDate = CodiFormatUtils().formatDate(messageDate)
                    // Example: sorted messages whose dates format to A, A, B give header, A, A,
                    // header, B, which is five items.
                    if (lastDate != actualDate) {
                        lastDate = actualDate
                        // newInstance needs an accessible no-argument constructor on the model.
                        val headerMessage = CoDiProcessingResultModel::class.java.newInstance()
                        headerField.setBoolean(headerMessage, true)
                        // dateField2 reads the same field L, so either branch copies the message's
                        // own L value onto the header.
                        if(currentMessageDate==0L)
                            dateField2.set(headerMessage, messageDate)
                        else dateField2.set(headerMessage,currentMessageDate)
                        finalMessage.add(headerMessage)
                    }
                    finalMessage.add(message)
                }
                    finalMessage
                }else{
                    val messagesSorter = mappingFlow.localMessages
                    val dateField1: Field = CoDiProcessingResultModel::class.java.getDeclaredField("L")
                    val dateField2: Field = CoDiProcessingResultModel::class.java.getDeclaredField("L")
                    val headerField: Field = CoDiProcessingResultModel::class.java.getDeclaredField("o")
                    dateField1.isAccessible = true
                    dateField2.isAccessible = true
                    headerField.isAccessible = true
                    // The Alt comparator orders the same way, largest L first.
                    val reversedMessagesSorter = messagesSorter.sortedWith(FieldLongReverseComparatorAlt(dateField1))
                    val finalList = mutableListOf<CoDiProcessingResultModel>()
                    var lastDate = ""
                    for (message in reversedMessagesSorter) {
                        val messageDate = dateField1.get(message) as Long
                        val currentMessageDate = dateField2.get(message) as Long
                        val actualDate = CodiFormatUtils().formatDate(messageDate)
                        if (lastDate != actualDate) {
                            lastDate = actualDate
                            val headerMessage = CoDiProcessingResultModel::class.java.newInstance()
                            headerField.setBoolean(headerMessage, true)
                            if(currentMessageDate==0L)
                                dateField2.set(headerMessage, messageDate)
                            else dateField2.set(headerMessage,currentMessageDate)
                            finalList.add(headerMessage)
                        }
                        finalList.add(message) // Agrega el mensaje al resultado
                    }
                    finalList
                }
                Result2.Success(fields)
            }

            is Result2.Error -> Result2.Error(value.error)
            else -> value
        }
        // Each upstream value produces exactly one downstream emission, in the same order.
        collector.emit(mappedValue)
    }
}
