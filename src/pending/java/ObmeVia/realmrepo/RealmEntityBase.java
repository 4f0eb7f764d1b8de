package ObmeVia.realmrepo;

import io.realm.s0;

/**
 * A common generic base for Realm model repositories. It holds no state.
 */
abstract class RealmEntityBase<T extends s0> {

}
