package ObmeVia.messagesrepository

import ObmeVia.realmmodel.RealmRecord
import rx.Subscriber

interface MessagesRepository {
    /** Delivers the user's messages to the subscriber on the main thread. */
    fun getMessages(subscriber: Subscriber<List<RealmRecord>>)
}
