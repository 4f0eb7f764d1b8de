/*
 * Stores and reads CoDi records in the local Realm database for one enrolled account. Construction
 * opens a Realm and loads the stored CoDi data, decoding its operationId and then decrypting its
 * sourceAccount with it. Most methods later pass those two values to CodiCrypto or
 * CoDiDataLocalModel to encrypt, decrypt or update fields. Notifications are written as
 * SessionRecord rows and QR messages as CoDiQrMessagesModel rows, each numbered one above the
 * current maximum _id, with an insert whenever that lookup or the update fails. The notification
 * and QR saves also raise an alert through CoDiUtils.setAlert.
 */
package mx.com.dradatro.bancadigital.codi.util

import ObmeVia.realmrepo.RealmRepository
import ObmeVia.storage.SessionRecord
import io.realm.Realm
import io.realm.RealmResults
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import mx.com.dradatro.bancadigital.codi.codibase.logic.CodiCrypto
import mx.com.dradatro.bancadigital.codi.codibase.logic.CodiFormatUtils
import mx.com.dradatro.bancadigital.codi.codibase.logic.CoDiMessageBuilder
import mx.com.dradatro.bancadigital.codi.codibase.logic.CoDiNotificationParser
import mx.com.dradatro.bancadigital.codi.data.database.CoDiDataLocalModel
import mx.com.dradatro.bancadigital.codi.data.database.CoDiDataLocalModel2
import mx.com.dradatro.bancadigital.codi.data.database.CoDiQrMessagesModel
import mx.com.dradatro.bancadigital.codi.data.database.CoDiQrMessagesQuery
import mx.com.dradatro.bancadigital.codi.data.database.NotificationsQuery
import mx.com.dradatro.bancadigital.common.data.database.realm.RealmProvider
import mx.com.dradatro.bancadigital.common.util.Utils
import org.json.JSONException
import org.json.JSONObject

class CoDiUtilsDatabase {

    /**
     * Shared by the synchronous methods; saveNotification, validateAccount and saveQrPayment close
     * it when they finish.
     */
    private var realm: Realm? = RealmProvider.getInstance()
    /**
     * Set only inside the getFirstCoDiData callback; every method reads it with !!, so each one
     * needs that callback to have run first.
     */
    private var localData: CoDiDataLocalModel2? = null
    init {
        retrieveCoDiLocalData()
    }
    // Loads the stored CoDi data and decodes its keys in place
    private fun retrieveCoDiLocalData(){
        CoDiDataLocalModel(realm!!).getFirstCoDiData {
            localData = it
            // operationId must be decoded first, because the next step uses the decoded value as
            // the key for sourceAccount.
            localData!!.operationId = CodiCrypto().base64Decode(localData!!.operationId)
            localData!!.sourceAccount = CodiCrypto().decryptMessage(localData!!.operationId,
                localData!!.sourceAccount)
        }
    }

    fun getCodiStatus():Int {
        // A blank errorCode means status 0; otherwise the decrypted text must parse as an Int or
        // toInt throws NumberFormatException.
        return if(localData!!.errorCode.isBlank()) 0 else CodiCrypto().decryptWithKeys(localData!!.operationId, localData!!.sourceAccount, localData!!.errorCode).toInt()
    }

    fun saveAccountNotification(numCLABE:String){
        // The coroutine opens and closes its own Realm instance, so it leaves the shared realm
        // field untouched.
        GlobalScope.launch {
            val realm: Realm = RealmProvider.getInstance()
            val query: RealmRepository<SessionRecord> = NotificationsQuery(realm)
            val session = SessionRecord()
            session.status2 = 0
            session.createdAt = System.currentTimeMillis()
            session.isPending2 = false
            session.value2 = "Tu cuenta "+ Utils.getEncryptedUrl(numCLABE)+" fue configurada para cobros con CoDi®, consulta la validación aquí"
            session.version2 = "6"
            session.enabled2 = true
            session.completed = false
            // Earlier account notifications are removed before the new one is stored
            val action = realm.where(SessionRecord::class.java).equalTo("isAccount", true).findAll()
            // The deletion runs inside a transaction, which Realm requires for writes.
            realm.executeTransaction(object : Realm.Transaction {
                override fun execute(transactionRealm: Realm?) {
                    action.deleteAllFromRealm()
                }
            })
            session.updatedAt = 0
            // If the table is empty, max returns null and the cast throws, so the record is
            // inserted instead; with a max _id of 41 the record gets updatedAt 42 and is stored
            // through update.
            try {
                val id =
                    realm.where(SessionRecord::class.java).max("_id") as Long
                session.updatedAt = id + 1
                query.update(session)
            } catch (e: Exception) {
                query.insert(session)
            }
            realm.close()
        }
        // This runs as soon as the coroutine is launched, so the alert can be raised before the
        // notification row is stored.
        CoDiUtils().setAlert(2,true)
    }


    /**
     * colorCode is passed straight to setAlert, and the result is the number assigned to
     * updatedAt, or 0 when the insert branch ran.
     */
    fun saveNotification(status: Int, key: String?, message: String, category:String,completed:Boolean,colorCode:Int):Int{
        val query: RealmRepository<SessionRecord> = NotificationsQuery(realm!!)
        val session = SessionRecord()
        session.status2 = status
        // A null key throws here before anything is stored.
        session.key2 = key!!
        session.createdAt = System.currentTimeMillis()
        session.isPending2 = true
        session.value2 = message
        session.version2 = category
        session.completed = completed
        CoDiUtils().setAlert(colorCode,true)
        session.updatedAt = 0
        try {
            val id =
                realm!!.where(SessionRecord::class.java).max("_id") as Long
            session.updatedAt = id + 1
            query.update(session)
        } catch (e: Exception) {
            query.insert(session)
        }
        realm!!.close()
        return session.updatedAt.toInt()
    }

    fun validateAccount(rawMessage:String?,messageId:String?):String{
        var receivedKey = rawMessage
        var msgId = messageId
        // With no messageId, both the id and the encrypted payload are read from the raw message's
        // infoCuenta object.
        if (msgId == null) {
            // The id must be read before receivedKey is overwritten on the next line, since both
            // come from the raw message.
            msgId = CoDiNotificationParser().getNestedValue(receivedKey!!, "infoCuenta", "cr")
            receivedKey = CoDiNotificationParser().getNestedValue(receivedKey, "infoCuenta", "infCif")
        }
        val query: RealmRepository<SessionRecord> = NotificationsQuery(realm!!)
        val session = SessionRecord()
        session.status2 = 0
        session.key2 = receivedKey!!
        session.createdAt = System.currentTimeMillis()
        session.isPending2 = true
        session.enabled2 = true
        session.completed = false
        // Earlier account notifications are removed in the background
        GlobalScope.launch {
            val realm = RealmProvider.getInstance()
            val accountNotifications: RealmResults<SessionRecord> =
                realm.where(SessionRecord::class.java).equalTo("isAccount", true).findAll()
            realm.executeTransaction(object : Realm.Transaction {
                override fun execute(transactionRealm: Realm?) {
                    accountNotifications.deleteAllFromRealm()
                }
            })
            realm.close()
        }
        // The decryption uses the payload, the message id and the stored sourceAccount; its
        // validationResult chooses the message text below.
        val decrypted = CodiCrypto().decryptInfoIc(receivedKey!!,msgId!!, localData!!.sourceAccount)

        // 1 means the account was validated, 3 means validation failed, and any other value is
        // reported as still in progress; every branch sets version2 to 1.
        when(decrypted.validationResult){
            1->{
                session.value2 = "Tu cuenta "+ Utils.getEncryptedUrl(decrypted.bankCode)+" ha sido validada correctamente"
                session.version2 = "1"
                val codiDataLocalModel =  CoDiDataLocalModel2()
                codiDataLocalModel.status = decrypted.accountName
                codiDataLocalModel.qrData = decrypted.bankCode
                try {
                    // On success the account name is stored as nombreCDA and the bank code as cb,
                    // each in its own try so a JSONException in one is logged without skipping the
                    // other.
                    CoDiDataLocalModel(realm!!).updateCoDiData("nombreCDA",
                        localData!!.operationId,localData!!.sourceAccount,decrypted.accountName,false)
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
                try {
                    CoDiDataLocalModel(realm!!).updateCoDiData("cb",
                        localData!!.operationId,localData!!.sourceAccount,decrypted.bankCode,false)
                } catch (e: JSONException) {
                    e.printStackTrace()
                }

            }
            3->{
                session.value2 = "Tu cuenta "+ Utils.getEncryptedUrl(decrypted.bankCode)+" no ha sido posible validarla"
                session.version2 = "1"
            }
            else->{
                session.value2 = "Tu cuenta "+ Utils.getEncryptedUrl(decrypted.bankCode)+" se esta validando"
                session.version2 = "1"
            }
        }
        CoDiUtils().setAlert(2,true)
        session.updatedAt = 0
        try {
            val id =
                realm!!.where(SessionRecord::class.java).max("_id") as Long
            session.updatedAt = id + 1
            query.update(session)
        } catch (e: Exception) {
            query.insert(session)
        }
        realm!!.close()
        // The caller receives the user-facing text that was built in the when block.
        return session.value2
    }

    /**
     * The whole JSON is encrypted with the stored keys and saved as read and not yet sent; unlike
     * saveQrPayment, this method leaves realm open.
     */
    fun saveQrMessage(jsonBuild: JSONObject){
        val adapterFavorites: RealmRepository<CoDiQrMessagesModel> = CoDiQrMessagesQuery(realm!!)
        val record = CoDiQrMessagesModel()
        record.messageText = CodiCrypto().encryptWithKeys(localData!!.operationId,localData!!.sourceAccount,jsonBuild.toString())
        record.isReadValue = true
        record.realmIdValue = System.currentTimeMillis()
        record.sentValue = false
        CoDiUtils().setAlert(1,true)
        try {
            // The !! throws on an empty table, which sends the record to the insert branch; a max
            // of 9 numbers it 10.
            val id = realm!!.where(CoDiQrMessagesModel::class.java).max("_id")!!
            record.timestampValue = id.toLong() + 1
            adapterFavorites.update(record)
        } catch (e: Exception) {
            adapterFavorites.insert(record)
        }
    }

    fun saveQrPayment(qrJson:String,originCLABE:String,amount:Double){
        val transactionQrData: RealmRepository<CoDiQrMessagesModel> = CoDiQrMessagesQuery(realm!!)
        val codiMessage = CodiFormatUtils().parseJson(qrJson)
        // The payment amount and source CLABE are added under amo and accC before encryption; if
        // parsing yields null, both puts are skipped.
        codiMessage?.put("amo",amount)
        codiMessage?.put("accC",originCLABE)
        val record = CoDiQrMessagesModel()
        record.messageText = CodiCrypto().encryptWithKeys(localData!!.operationId,localData!!.sourceAccount,codiMessage.toString())
        record.realmIdValue = System.currentTimeMillis()
        record.sentValue = false
        CoDiUtils().setAlert(1,true)
        try {
            val id = realm!!.where(CoDiQrMessagesModel::class.java).max("_id")!!
            record.timestampValue = id.toLong()+ 1
            transactionQrData.update(record)
        } catch (e: Exception) {
            transactionQrData.insert(record)
        }
        realm!!.close()
    }

    fun saveSerial(serial:Int){
        // The value passed to CoDiMessageBuilder.incrementIfBelow with the bound 99 is stored as
        // text under ser.
        val newSerial = CoDiMessageBuilder().incrementIfBelow(serial,99)
        CoDiDataLocalModel(realm!!).updateCoDiData("ser",
            localData!!.operationId,localData!!.sourceAccount,newSerial.toString())
    }

    /** Same as [saveAccountNotification], under the name the codimvvm enrollment uses. */
    fun saveAccountClabe(numCLABE: String) = saveAccountNotification(numCLABE)

    /** Same as [saveTrackKey]: the validation's tracking key, which the codimvvm enrollment calls the reference id. */
    fun saveReferenceId(referenceId: String) = saveTrackKey(referenceId)

    /**
     * The tracking key is stored under trackKey with the same operationId and sourceAccount keys.
     */
    fun saveTrackKey(mTrackKey: String){
        CoDiDataLocalModel(realm!!).updateCoDiData("trackKey",
            localData!!.operationId,localData!!.sourceAccount,mTrackKey)
    }
}
