/*
 * Turns a Resource of feed items into one QrMessagesData Resource, joining it with four lists
 * fixed at construction and sending the result to the wrapped collector. A Success builds a new
 * QrMessagesData, a Failure passes on only its error, and any other state sends nothing.
 */
package mx.com.dradatro.bancadigital.codimvvm.chargemessages.domain

import ObmeVia.data.QrMessagesData
import kotlinx.coroutines.flow.FlowCollector
import mx.com.dradatro.bancadigital.codi.data.database.BankCatalogEntry as CoDiBaseBankName
import mx.com.dradatro.bancadigital.codi.codibase.logic.CoDiProcessingResultModel
import mx.com.dradatro.bancadigital.codi.data.database.CoDiQrMessagesModel
import mx.com.dradatro.bancadigital.common.base.Resource

/**
 * Objeto para recopilar el flujo retrieveQrMessages
 */
internal class ConsultMessageUseCaseImplRetrieveQrMessagesCollector(
    private val impl: ConsultMessageUseCaseImpl,
    private val collector: FlowCollector<Resource<QrMessagesData>>,
    private val firstList: List<CoDiQrMessagesModel>,
    private val secondList: List<CoDiProcessingResultModel>,
    private val thirdList: List<CoDiBaseBankName>,
    private val fourthList: List<CoDiQrMessagesModel>,
) : FlowCollector<Resource<List<CoDiUiFeedModel>>> {
    override suspend fun emit(value: Resource<List<CoDiUiFeedModel>>) {
        when (value) {
            is Resource.Success -> {
                // The header input is firstList, then secondList, then the incoming items. For
                // example, 2 and 3 stored items with 4 incoming give 9 items, and with none
                // incoming give 5.
                val thirdListResult = when (value.data.isNotEmpty()) {
                    true -> impl.addGroupHeadersOf(firstList + secondList + value.data)
                    else -> impl.addGroupHeadersOf(firstList + secondList)
                }
                // canSend is read from the local data on every Success, so each emission uses its
                // current value.
                val messagesData = QrMessagesData(
                        previousMessages = secondList,
                        todayMessages = thirdList,
                        movementsList = thirdListResult,
                        errorsMessages = fourthList,
                        canSend = impl.getCodiLocalData().canSend(),
                )
                collector.emit(Resource.Success(messagesData))
            }
            is Resource.Failure -> {
                // Only the error is kept, wrapped again in the outer Resource type.
                collector.emit(Resource.Failure(value.error))
            }
            else -> {}
        }
    }
}
