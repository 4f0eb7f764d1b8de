/*
 * Realm repository bound to CoDiQrMessagesModel, whose listAll passes through the base
 * repository's findAll2 as an Observable of QR messages.
 */
package mx.com.dradatro.bancadigital.codi.data.database

import ObmeVia.realmrepo.RealmRepository
import io.realm.Realm
import rx.Observable

class CoDiQrMessagesQuery(private val realm: Realm) : RealmRepository<CoDiQrMessagesModel>(realm) {
    fun listAll(): Observable<List<CoDiQrMessagesModel>> = findAll2()
    override fun getModelClass(): Class<CoDiQrMessagesModel> = CoDiQrMessagesModel::class.java
}
