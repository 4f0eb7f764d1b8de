/*
 * Saves or loads a UserSession through RealmAccountLocalSource, opening a Realm from RealmProvider
 * for each call.
 */
package ObmeVia.axisaccount

import ObmeVia.model4.UserSession
import ObmeVia.realm.RealmAccountLocalSource
import mx.com.dradatro.bancadigital.common.data.database.realm.RealmProvider
import rx.Observable

class AxisAccountDataSource {

    fun saveAxisAccount(axisAccount: UserSession): Observable<UserSession> {
        val realm = RealmProvider.getRealm()
        val realmLocalStorage = RealmAccountLocalSource(realm)
        val result = realmLocalStorage.saveAccount(axisAccount)
        // The Realm is closed before the Observable is returned, so each call opens and closes its
        // own Realm.
        realm.close()
        return result
    }

    /**
     * Looks the session up by its id, with the same open, query and close order as
     * saveAxisAccount.
     */
    fun getAxisAccountById(id: Long): Observable<UserSession> {
        val realm = RealmProvider.getRealm()
        val axisAccountLocalStorage = RealmAccountLocalSource(realm)
        val result = axisAccountLocalStorage.getAccount(id)
        realm.close()
        return result
    }

}
