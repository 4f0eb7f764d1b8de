/*
 * Builds one encrypted Realm configuration from the keystore-derived secret and opens Realm
 * instances on it. init must be called first; until then getRealm, getInstance and realm throw
 * because realmConfiguration is unset.
 */
package mx.com.dradatro.bancadigital.elektra.data.database

import android.content.Context
import io.realm.Realm
import io.realm.RealmConfiguration

object EKTRealmManager {

    private lateinit var realmConfiguration: RealmConfiguration
    private lateinit var keyStoreEKT: EKTKeyStoreHelper

    private val databaseName = "FAST_DISK_EKT"

    private fun buildConfiguration() {
        // Keeps the first configuration; a repeated init reruns the keystore steps but leaves this
        // value unchanged.
        if (!this::realmConfiguration.isInitialized) {
            realmConfiguration = RealmConfiguration.Builder()
                    .name(databaseName)
                    .encryptionKey(keyStoreEKT.getDecryptedBytes())
                    .modules(EKTRealmModule())
                    .migration(EKTMigration())
                    .schemaVersion(1)
                    .build()
        }
    }

    // ----------------------------------------------------------------------------------------------------
    // Public methods
    // ----------------------------------------------------------------------------------------------------

    fun getRealm(): Realm {
        // Each call opens a reference-counted Realm instance for the current thread, and the
        // caller must close it.
        return Realm.getInstance(realmConfiguration)
    }

    /** The store database, as [getRealm], under the name the DAOs use. */
    fun getInstance(): Realm = getRealm()

    /** A Realm instance on the store database, as [getRealm]. */
    val realm: Realm
        /**
         * JvmName avoids a JVM signature clash with getRealm(); Java callers see currentRealm().
         */
        @JvmName("currentRealm") get() = getRealm()

    // ----------------------------------------------------------------------------------------------------
    // First call
    // ----------------------------------------------------------------------------------------------------

    fun init(context: Context) {
        // The helper must unwrap its secret before buildConfiguration reads it through
        // getDecryptedBytes.
        keyStoreEKT = EKTKeyStoreHelper.getInstance()
        keyStoreEKT.init(context)

        buildConfiguration()
    }
}
