/*
 * Converts each Resource from the postponed-messages flow into what downstream receives: a Success
 * holding a list of records is filtered, parsed and grouped into a NoticesResponse, a Failure is
 * passed on with the same error, and any other case emits nothing.
 */
package mx.com.dradatro.bancadigital.codimvvm.postponedmessages.domain

import ObmeVia.notices.NoticesResponse as PostponedMessagesContent
import ObmeVia.storage.SessionRecord as NotificationRecord
import kotlinx.coroutines.flow.FlowCollector
import mx.com.dradatro.bancadigital.codi.codibase.logic.CoDiPayNotificationModel
import mx.com.dradatro.bancadigital.codi.codibase.logic.CoDiNotificationParser as CoDiResultParser
import mx.com.dradatro.bancadigital.common.base.Resource

internal class RetrievePostponedMessagesResultCollector(
    private val impl: PostponedMessagesUseCaseImpl,
    private val downstream: FlowCollector<Any?>
) : FlowCollector<Resource<*>> {

    override suspend fun emit(value: Resource<*>) {
        if (value is Resource.Success<*>) {
            val iterable = value.data as List<NotificationRecord>
            val filtered = ArrayList<NotificationRecord>()
            val iterator = iterable.iterator()
            while (iterator.hasNext()) {
                val element = iterator.next()
                val status = element.getStatus()
                // Only records whose status equals 1 are kept, and this same filtered list is both
                // parsed below and passed on unparsed in the response.
                if (status == 1) {
                    filtered.add(element)
                }
            }
            val parsedList = ArrayList<CoDiPayNotificationModel>()
            val iterator2 = filtered.iterator()
            while (iterator2.hasNext()) {
                val element = iterator2.next()
                val mensaje = element.getMessage()
                // A new parser is built for each record and decodes its message with the key and
                // key id read from the use case's local CoDi data.
                val parser = CoDiResultParser()
                val parsed = parser.parse(
                    mensaje,
                    PostponedMessagesUseCaseImpl.getCodiLocalData(impl).getMessageKey(),
                    PostponedMessagesUseCaseImpl.getCodiLocalData(impl).getMessageKeyId()
                )
                val timestamp = element.getTimestamp()
                // The record's timestamp is copied onto the parsed model, because the parser
                // receives only the message and the two keys.
                parsed.setTimestamp(timestamp)
                parsedList.add(parsed)
            }
            // An empty filtered list still reaches this point and ends in a Success emission.
            val grouped = PostponedMessagesUseCaseImpl.groupNotices(impl, parsedList)
            val content = PostponedMessagesContent(
                notices = grouped,
                noticesRecords = filtered,
                localData = PostponedMessagesUseCaseImpl.getCodiLocalData(impl)
            )
            val successResult: Resource<Any> = Resource.Success(content)
            downstream.emit(successResult)
        } else if (value is Resource.Failure) {
            val failure: Resource<Nothing> = Resource.Failure(value.error)
            downstream.emit(failure)
        }
    }
}
