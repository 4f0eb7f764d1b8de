package ObmeVia.messagesrepository

import ObmeVia.messagesdao.MessagesDao
import ObmeVia.realmmodel.RealmRecord
import ObmeVia.session.SessionDataRepository
import mx.com.dradatro.bancadigital.common.data.database.realm.RealmProvider
import rx.Subscriber
import rx.android.schedulers.AndroidSchedulers

/**
 * Reads the messages the session stored (the accounts service's message catalog, saved at
 * login) from Realm. The Realm is read on the calling thread, as Realm instances are
 * thread-confined, and delivered on the main thread.
 */
class MessagesRepositoryImpl(private val sessionDataRepository: SessionDataRepository) : MessagesRepository {

    override fun getMessages(subscriber: Subscriber<List<RealmRecord>>) {
        MessagesDao(RealmProvider.getInstance()).getStoredMessages()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(subscriber)
    }
}
