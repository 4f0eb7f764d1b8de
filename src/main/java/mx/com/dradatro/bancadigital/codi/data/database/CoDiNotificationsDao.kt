package mx.com.dradatro.bancadigital.codi.data.database

import ObmeVia.storage.SessionRecord
import io.realm.Realm
import rx.Observable

/** The stored CoDi notifications, as the messages inbox reads them. */
class CoDiNotificationsDao(realm: Realm) {

    private val query = NotificationsQuery(realm)

    /** Every stored notification. */
    fun getNotifications(): Observable<List<SessionRecord>> = query.listAll()
}
