/*
 * Empty generic base that fixes the Realm model type for repositories.
 */
package ObmeVia.realmrepo;

import io.realm.RealmObject;

abstract class RealmEntityBase<T extends RealmObject> {

}
