package ObmeVia.model4;

import io.realm.RealmObject;

/**
 * Stored settings of a session, one of the models RealmModuleBaz lists. Nothing in the tree reads or writes its
 * columns yet, so it declares none; fields added here change the schema and need a step in
 * RealmSchemaMigration.
 */
public class SessionConfig extends RealmObject {

    public SessionConfig() {
    }
}
