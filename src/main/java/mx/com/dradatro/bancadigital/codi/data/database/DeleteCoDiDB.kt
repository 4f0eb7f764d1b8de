/*
 * Clears locally stored CoDi data. deleteAll empties the notification, QR-message, CoDi-message
 * and CoDi-data stores through the realm given at construction. clearPreferences drops the CoDi
 * flags from the default shared preferences. The remove methods delete rows by _id on a background
 * coroutine that uses its own realm.
 */
package mx.com.dradatro.bancadigital.codi.data.database

import android.preference.PreferenceManager
import io.realm.Realm
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import mx.com.dradatro.bancadigital.application.BadApplication
import mx.com.dradatro.bancadigital.common.data.database.realm.RealmProvider
import ObmeVia.storage.SessionRecord

class DeleteCoDiDB(private var realm: Realm? = null) {

    /**
     * Needs a non-null realm from the constructor; with the default null the first !! throws
     * before anything is deleted.
     */
    fun deleteAll() {
        val requestQuery = NotificationsQuery(realm!!)
        val messageQuery = CoDiQrMessagesQuery(realm!!)
        val codiMessageQuery = CoDiMessageQuery(realm!!)
        val coDiDataLocalModel = CoDiDataLocalModel(realm!!)
        requestQuery.deleteAll()
        messageQuery.deleteAll()
        codiMessageQuery.deleteAll()
        coDiDataLocalModel.deleteAll()
    }

    @Suppress("DEPRECATION")
    fun clearPreferences() {
        // The trailing apply() commits all eight removals together and writes them asynchronously.
        PreferenceManager.getDefaultSharedPreferences(BadApplication.getAppContext()).edit().apply {
            remove("isEnrolledCoDi")
            remove("coDiQrAlert")
            remove("coDiAccountAlert")
            remove("coDiPayAlert")
            remove("coDiStatusAlert")
            remove("isMigratedCoDi")
            remove("isEnrolledCoDiBatch")
            remove("coDiBatchEnrollmentDay")
            apply()
        }
    }

    fun removeNotificationsById (realmId: Long) {
        GlobalScope.launch {
            // Opens a realm on the coroutine's thread, not the constructor's one, and the finally
            // closes it even if the query or transaction throws; the caller returns before the
            // deletion runs.
            val realm = RealmProvider.getRealm()
            try {
            val result =
                realm.where(SessionRecord::class.java)
                    .equalTo("_id", realmId).findAll()
            // Deletes every SessionRecord whose _id matches; with no match nothing changes.
            realm.executeTransaction(object : Realm.Transaction {
                override fun execute(realm: Realm) {
                    result.deleteAllFromRealm()
                }
            })
            } finally {
                realm.close()
            }
        }
    }

    /** Same as [removeNotificationsById]: deletes the stored CoDi notification with that id. */
    fun deleteById(realmId: Long) = removeNotificationsById(realmId)

    /**
     * Same pattern as removeNotificationsById, applied to CoDiQrMessagesModel rows matched by _id.
     */
    fun removeChargeMessagesById (realmId: Long) {
        GlobalScope.launch {
            val realm = RealmProvider.getRealm()
            try {
            val result =
                realm.where(CoDiQrMessagesModel::class.java)
                    .equalTo("_id", realmId).findAll()
            realm.executeTransaction(object : Realm.Transaction {
                override fun execute(realm: Realm) {
                    result.deleteAllFromRealm()
                }
            })
            } finally {
                realm.close()
            }
        }
    }
}
