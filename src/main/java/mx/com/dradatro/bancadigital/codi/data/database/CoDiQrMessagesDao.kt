package mx.com.dradatro.bancadigital.codi.data.database

import io.realm.Realm
import rx.Observable

/** The stored CoDi QR charge messages, as the messages inbox reads them. */
class CoDiQrMessagesDao(realm: Realm) {

    private val query = CoDiQrMessagesQuery(realm)

    /** Every stored QR message. */
    fun getQrMessages(): Observable<List<CoDiQrMessagesModel>> = query.listAll()
}
