/*
 * Realm-backed AccountLocalSource whose two methods forward to the RealmRepository base class,
 * findById2 for reads and insert for writes, with getModelClass naming UserSession as the stored
 * type.
 */
package ObmeVia.realm

import ObmeVia.model4.UserSession
import ObmeVia.realmrepo.RealmRepository
import io.realm.Realm as f0
import rx.Observable

class RealmAccountLocalSource(realm: f0) : RealmRepository<UserSession>(realm), AccountLocalSource {

    override fun getModelClass(): Class<UserSession> = UserSession::class.java

    override fun getAccount(accountId: Long): Observable<UserSession> {
        return findById2(accountId)
    }

    override fun saveAccount(axisAccount: UserSession): Observable<UserSession> {
        return insert(axisAccount)
    }
}
