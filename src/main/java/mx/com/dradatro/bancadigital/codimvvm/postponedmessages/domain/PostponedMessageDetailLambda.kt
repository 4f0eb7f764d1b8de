/*
 * Starts the detail chain: invoking it collects retrieveCodiData into
 * PostponedMessageDetailCollector, passing along this lambda's use case, its push id and the
 * downstream collector.
 */
package mx.com.dradatro.bancadigital.codimvvm.postponedmessages.domain

import kotlinx.coroutines.flow.FlowCollector

internal class PostponedMessageDetailLambda(
    val useCase: PostponedMessagesUseCaseImpl,
    val pushMessage: String
) : suspend FlowCollector<Any?>.() -> Unit {
    override suspend fun invoke(collector: FlowCollector<Any?>) {
        useCase.retrieveCodiData().collect(PostponedMessageDetailCollector(this, collector))
    }
}
