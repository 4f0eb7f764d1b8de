/*
 * Realm repository over SessionRecord rows; listAll returns the base findAll2 Observable, and
 * observeNotifications returns that same stream under a second name.
 */
package mx.com.dradatro.bancadigital.codi.data.database

import ObmeVia.realmrepo.RealmRepository
import ObmeVia.storage.SessionRecord
import io.realm.Realm
import rx.Observable

class NotificationsQuery(realm: Realm) : RealmRepository<SessionRecord>(realm) {
    fun listAll(): Observable<List<SessionRecord>> = findAll2()
    fun observeNotifications(): Observable<List<SessionRecord>> = listAll()
    override fun getModelClass(): Class<SessionRecord> = SessionRecord::class.java
}
