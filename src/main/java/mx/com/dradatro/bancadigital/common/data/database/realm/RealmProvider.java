package mx.com.dradatro.bancadigital.common.data.database.realm;

import io.realm.Realm;
import io.realm.RealmConfiguration;

import mx.com.dradatro.bancadigital.application.BadApplication;

/**
 * Opens the app's Realm: the models of RealmModuleBaz at schema version 52, migrated by
 * RealmSchemaMigration. Every call returns a new instance, which the caller must close.
 */
public class RealmProvider {

    /**
     * Version after the last step of RealmSchemaMigration (51 to 52).
     */
    private static final long SCHEMA_VERSION = 52;

    private static RealmConfiguration configuration;

    private static synchronized RealmConfiguration getConfiguration() {
        if (configuration == null) {
            Realm.init(BadApplication.getAppContext());
            configuration = new RealmConfiguration.Builder()
                .modules(new RealmModuleBaz())
                .schemaVersion(SCHEMA_VERSION)
                .migration(new RealmSchemaMigration())
                .allowWritesOnUiThread(true)
                .allowQueriesOnUiThread(true)
                .build();
        }
        return configuration;
    }

    public static Realm getRealm() {
        return Realm.getInstance(getConfiguration());
    }

    public static Realm getInstance() {
        return getRealm();
    }

    public static Realm open() {
        return getRealm();
    }

    public static Realm openRealm() {
        return getRealm();
    }

    public static Realm get() {
        return getRealm();
    }
}
