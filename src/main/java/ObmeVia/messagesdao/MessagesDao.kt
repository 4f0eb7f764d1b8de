package ObmeVia.messagesdao

import ObmeVia.realmmodel.RealmRecord
import ObmeVia.realmrepo.RealmRepository
import io.realm.Realm
import rx.Observable

/**
 * The stored message-center messages.
 */
class MessagesDao(private val realm: Realm) : RealmRepository<RealmRecord>(realm) {
    fun getStoredMessages(): Observable<List<RealmRecord>> = findAll2()

    /** The same list under the name the accounts screen reads it by. */
    fun findAll(): Observable<List<RealmRecord>> = findAll2()
    override fun getModelClass(): Class<RealmRecord> = RealmRecord::class.java

    /** Deletes the stored messages with the given one's notice id, the id acknowledgeMessage sends. */
    override fun deleteStored(model: RealmRecord) {
        realm.where(getModelClass()).equalTo("score", model.getNoticeId()?.toLong()).findAll().deleteAllFromRealm()
    }
}
