/*
 * For each local CoDi value collected, fetches postponed messages from the repository and passes
 * every resulting Resource to RetrievePostponedMessagesResultCollector, which writes to the shared
 * downstream collector.
 */
package mx.com.dradatro.bancadigital.codimvvm.postponedmessages.domain

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch
import mx.com.dradatro.bancadigital.codi.data.database.CoDiDataLocalModel2 as CoDiLocalData
import mx.com.dradatro.bancadigital.common.base.ErrorInfo
import mx.com.dradatro.bancadigital.common.base.Resource

internal class RetrievePostponedMessagesCollector(
    private val impl: PostponedMessagesUseCaseImpl,
    private val downstream: FlowCollector<Any?>
) : FlowCollector<CoDiLocalData> {

    override suspend fun emit(value: CoDiLocalData) {
        val flow = PostponedMessagesUseCaseImpl.getRepository(impl).getPostponedMessages()
        // This emit belongs to the catch block's own collector, so an exception becomes a Failure
        // that still reaches the result collector.
        val transformed = flow.catch { emit(Resource.Failure(ErrorInfo(exception = it))) }
        val collector = RetrievePostponedMessagesResultCollector(impl, downstream)
        transformed.collect(collector)
    }
}
