/*
 * Deletes one postponed message by cancelling its notification and returning the repository's
 * deletion flow for the same id.
 */
package mx.com.dradatro.bancadigital.codiclean.postponedmessages.domain

import android.content.Context
import kotlinx.coroutines.flow.Flow
import mx.com.dradatro.bancadigital.codi.util.CoDiUtils
import mx.com.dradatro.bancadigital.codiclean.postponedmessages.data.repository.PostponedMessagesRepository
import mx.com.dradatro.bancadigital.common.base.Result2

class PostponedMessagesLoader(
    private val context: Context,
    private val repository: PostponedMessagesRepository
) {
    suspend fun fetchPostponedMessages(id: Long): Flow<Result2<Unit>> {
        // The notification is cancelled as soon as this is called, before the returned flow is
        // collected, so it is gone even if the deletion never runs.
        CoDiUtils().cancelNotification(context, id)
        return repository.deleteMessage(id)
    }
}
