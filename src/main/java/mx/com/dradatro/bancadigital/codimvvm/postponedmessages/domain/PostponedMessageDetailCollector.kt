/*
 * Second stage of the postponed-message detail chain, running a notices query for every emission
 * of stored CoDi data.
 */
package mx.com.dradatro.bancadigital.codimvvm.postponedmessages.domain

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch
import mx.com.dradatro.bancadigital.codi.data.database.CoDiDataLocalModel2 as CoDiLocalData

internal class PostponedMessageDetailCollector(
    val lambda: PostponedMessageDetailLambda,
    val downstream: FlowCollector<Any?>
) : FlowCollector<CoDiLocalData> {
    /**
     * Exceptions thrown by the getNotices flow stop at the catch handler, so only Resource values
     * reach the inner collector.
     */
    override suspend fun emit(value: CoDiLocalData) {
        lambda.useCase.repository.getNotices()
            .catch(PostponedMessagesErrorHandler())
            .collect(PostponedMessageDetailInnerCollector(this))
    }
}
