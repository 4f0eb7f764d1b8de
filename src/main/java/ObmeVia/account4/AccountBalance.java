package ObmeVia.account4;

import io.realm.RealmObject;

/**
 * A stored account balance, one of the models RealmModuleBaz lists. Nothing in the tree reads or writes its
 * columns yet, so it declares none; fields added here change the schema and need a step in
 * RealmSchemaMigration.
 */
public class AccountBalance extends RealmObject {

    public AccountBalance() {
    }
}
