/*
 * Persists CoDi data in Realm. updateCoDiData encrypts one value and writes it into the record
 * with _id 0 on a background coroutine, opening and closing its own Realm for each call.
 * getFirstCoDiData and loadData hand the first stored record to a callback. saveCoDiData and
 * saveRecord insert through the inherited repository.
 */
package mx.com.dradatro.bancadigital.codi.data.database

import ObmeVia.realmrepo.RealmRepository
import io.realm.Realm
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import mx.com.dradatro.bancadigital.codi.codibase.logic.CodiCrypto
import mx.com.dradatro.bancadigital.common.data.database.realm.RealmProvider
import org.json.JSONException

class CoDiDataLocalModel(realm: Realm) : RealmRepository<CoDiDataLocalModel2>(realm), CoDiDataRepository {

    private var realm: Realm = realm

    override fun getModelClass(): Class<CoDiDataLocalModel2> = CoDiDataLocalModel2::class.java

    // Encrypts the value with the given keys and stores it in the field matching fieldName.
    @Throws(JSONException::class)
    override fun updateCoDiData(
        fieldName: String,
        icu: String,
        keySrc: String,
        value: String,
        boolValue: Boolean
    ) {
        // The call is fire-and-forget: the method returns before the write happens. Any exception
        // thrown inside the coroutine goes to the coroutine's handler rather than to the caller,
        // despite the @Throws declaration.
        GlobalScope.launch {
            // A separate Realm is opened here because Realm instances are confined to the thread
            // that opened them, and the coroutine may run on a different thread.
            val localRepository = RealmProvider.getRealm()
            try {
            // Only the record whose _id is 0L is updated. If it does not exist, mCoDiData is null
            // and the transaction changes nothing.
            val mCoDiData = localRepository.where(CoDiDataLocalModel2::class.java).equalTo("_id", 0L).findFirst()
            localRepository.executeTransaction(object : Realm.Transaction {
                override fun execute(transactionRealm: Realm) {
                    // fieldName selects the target property through a fixed mapping whose keys
                    // differ from the property names. "isEnrolled" takes boolValue and ignores
                    // value and the keys. Every other key encrypts value with icu and keySrc and
                    // ignores boolValue. An unknown fieldName writes nothing.
                    mCoDiData?.let {
                        when (fieldName) {
                            "tokenBanxico" -> { it.currency = CodiCrypto().encryptWithKeys(icu, keySrc, value) }
                            "mobile" -> { it.amount = CodiCrypto().encryptWithKeys(icu, keySrc, value) }
                            "userName" -> { it.destinationAccount = CodiCrypto().encryptWithKeys(icu, keySrc, value) }
                            "nombreCDA" -> { it.status = CodiCrypto().encryptWithKeys(icu, keySrc, value) }
                            "cb" -> { it.qrData = CodiCrypto().encryptWithKeys(icu, keySrc, value) }
                            "dv" -> { it.bankName = CodiCrypto().encryptWithKeys(icu, keySrc, value) }
                            "ser" -> { it.errorCode = CodiCrypto().encryptWithKeys(icu, keySrc, value) }
                            "encryptTokenGoogle" -> {it.expirationDate = CodiCrypto().encryptWithKeys(icu, keySrc, value) }
                            "alias" -> { it.payeeName = CodiCrypto().encryptWithKeys(icu, keySrc, value) }
                            "firstName" -> { it.payerName = CodiCrypto().encryptWithKeys(icu, keySrc, value) }
                            "idHardware" -> { it.concept = CodiCrypto().encryptWithKeys(icu, keySrc, value) }
                            "trackKey" -> { it.trackingKey = CodiCrypto().encryptWithKeys(icu, keySrc, value) }
                            "isEnrolled" -> { it.isActive = boolValue }
                            "maskKeySource" -> { it.reference = CodiCrypto().encryptWithKeys(icu, keySrc, value) }
                        }
                    }
                }
            })
            } finally {
                localRepository.close()
            }
        }
    }

    fun getFirstCoDiData(callback: (CoDiDataLocalModel2) -> Unit) {
        // Unsubscribing right after subscribing means the callback sees only what findAll2 emits
        // during subscribe. The callback then receives element 0 of the list, and it is not called
        // for an empty list.
        this.findAll2().subscribe(FirstItemCallback<CoDiDataLocalModel2>(callback)).unsubscribe()
    }

    /** Same as [getFirstCoDiData]. */
    fun loadData(callback: (CoDiDataLocalModel2) -> Unit) = getFirstCoDiData(callback)

    /**
     * Delegates to the inherited insert and returns its Observable unchanged.
     */
    fun saveCoDiData(coDiData: CoDiDataLocalModel2): rx.Observable<CoDiDataLocalModel2> {
        return insert(coDiData)
    }

    /** Same as [saveCoDiData], under the name the codimvvm enrollment uses. */
    fun saveRecord(coDiData: CoDiDataLocalModel2): rx.Observable<CoDiDataLocalModel2> = saveCoDiData(coDiData)
}
