package mx.com.dradatro.bancadigital.elektra.data.database

import io.realm.DynamicRealm
import io.realm.RealmMigration

open class EKTMigration : RealmMigration {

    companion object {}

    /**
     * Realm calls this when a stored file's schema version is below the configured one; the store
     * is emptied.
     */
    override fun migrate(realm: DynamicRealm, oldVersion: Long, newVersion: Long) {
        realm.deleteAll()
    }
}
