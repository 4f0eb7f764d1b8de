/*
 * Realm repository for CoDiMessageModel; listAll hands back the base repository's findAll2 result
 * as an Observable list.
 */
package mx.com.dradatro.bancadigital.codi.data.database

import ObmeVia.realmrepo.RealmRepository
import io.realm.Realm
import rx.Observable

class CoDiMessageQuery(realm: Realm) : RealmRepository<CoDiMessageModel>(realm) {
    fun listAll(): Observable<List<CoDiMessageModel>> = findAll2()
    override fun getModelClass(): Class<CoDiMessageModel> = CoDiMessageModel::class.java
}
