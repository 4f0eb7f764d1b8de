/*
 * Handles the replies to one charge-message request and merges the decoded entries into a list it
 * shares with sibling collectors. Each collector built by ChargeMessagesFetcher holds the same
 * counter and the same results list. Every emission counts the counter down, and each success adds
 * its parsed entries. The emission that brings the counter to zero sends the whole list
 * downstream.
 */
package mx.com.dradatro.bancadigital.codimvvm.chargemessages.domain

import ObmeVia.charge2.ChargeMessagesResponse as ChargeMessageResponse
import kotlinx.coroutines.flow.FlowCollector
import mx.com.dradatro.bancadigital.codi.codibase.logic.CoDiCipher
import mx.com.dradatro.bancadigital.codi.codibase.logic.CoDiProcessingResultModel
import mx.com.dradatro.bancadigital.common.base.Resource
import org.json.JSONArray
import kotlin.jvm.internal.Ref

class ChargeMessageResultCollector(
    private val model: CoDiProcessingResultModel,
    private val impl: ConsultMessageUseCaseImpl,
    private val collector: FlowCollector<Resource<List<CoDiProcessingResultModel>>>,
    private val counter: Ref.IntRef,
    private val results: MutableList<CoDiProcessingResultModel>
) : FlowCollector<Resource<ChargeMessageResponse>> {
    override suspend fun emit(value: Resource<ChargeMessageResponse>) {
        // The counter goes down on failure as well as on success, so a failed request still lets
        // the last reply finish the batch.
        counter.element--

        if (value is Resource.Success) {
            val associatedResultResponse = value.data

            // The key is the model's uniqueId with the stored notificationKey appended.
            val decryptedResultStr = CoDiCipher().decrypt(
                encryptionKey = model.uniqueId + impl.getCodiLocalData().notificationKey,
                encrypted = associatedResultResponse.encryptedData
            )

            val associatedResultJson = JSONArray(decryptedResultStr)
            val resultLength = associatedResultJson.length()

            for (index in 0 until resultLength) {
                val result = associatedResultJson[index].toString()
                results.add(impl.parseResultOf(result, model))
            }
        } else if (value is Resource.Failure) {
            val error = "not fetched error: ${value.error.message}"
            val exceptionError = "exception error: ${value.error.exception?.message}"
        }

        // With three models the counter starts at 3, and only the third emission, at 0, sends the
        // list.
        if (counter.element == 0)
            collector.emit(Resource.Success(results))
    }
}
