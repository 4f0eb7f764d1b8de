/*
 * Collects the use case's CoDi data flow, where each value triggers a postponed-messages fetch
 * whose results reach downstream.
 */
package mx.com.dradatro.bancadigital.codimvvm.postponedmessages.domain

import kotlinx.coroutines.flow.FlowCollector

internal class RetrievePostponedMessagesSuspendLambda(
    private val impl: PostponedMessagesUseCaseImpl,
    private val downstream: FlowCollector<Any?>
) {
    suspend operator fun invoke() {
        val flow = impl.retrieveCodiData()
        val collector = RetrievePostponedMessagesCollector(impl, downstream)
        flow.collect(collector)
    }
}
