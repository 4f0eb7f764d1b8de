package ObmeVia.settings;

import io.realm.RealmObject;

/**
 * A setting kept on the device, one of the models RealmModuleBaz lists. Nothing in the tree reads or writes its
 * columns yet, so it declares none; fields added here change the schema and need a step in
 * RealmSchemaMigration.
 */
public class LocalSetting extends RealmObject {

    public LocalSetting() {
    }
}
