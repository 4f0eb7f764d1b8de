/*
 * Builds the grouped charge-message flow. Results from FetchChargeMessagesUseCase pass through a
 * catch that only logs. ChargeMessagesMappingFlow then merges them with localMessages, and flowOn
 * runs all of this on defaultDispatcher.
 */
package mx.com.dradatro.bancadigital.codiclean.chargemessages.domain

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn
import mx.com.dradatro.bancadigital.codi.codibase.logic.CoDiProcessingResultModel
import mx.com.dradatro.bancadigital.codi.data.database.CoDiDataLocalModel2
import mx.com.dradatro.bancadigital.common.base.Result2

class FetchChargeLocalMessagesUseCase(
    private val fetchChargeMessagesUseCase: FetchChargeMessagesUseCase,
    private val defaultDispatcher: CoroutineDispatcher,
) {
    suspend fun fetchLocalMessages(
        messages: List<CoDiProcessingResultModel>,
        localMessages: List<CoDiProcessingResultModel>,
        dataLocal: CoDiDataLocalModel2
    ): Flow<Result2<List<CoDiProcessingResultModel>>> {
        return ChargeMessagesMappingFlow(
            fetchChargeMessagesUseCase(messages, dataLocal)
                .catch { e -> e.printStackTrace() },
            localMessages
        ).flowOn(defaultDispatcher)
    }
}
