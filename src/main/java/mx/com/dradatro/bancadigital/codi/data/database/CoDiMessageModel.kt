/*
 * A Realm-stored CoDi message holding an id, a title, an attempt count and a registration
 * timestamp. Each value sits in a private field and is reached both through set/get functions and
 * through properties that map onto that same field, so a value written by one path is read by the
 * other.
 */
package mx.com.dradatro.bancadigital.codi.data.database

import io.realm.RealmObject

open class CoDiMessageModel() : RealmObject() {

    private var bankName: String = ""

    private var bankKey: Int = 0

    private var id: Long = 0

    private var registerDate: Long = 0

    fun setRealmIdValue(realmIdValue: Long) {
        id = realmIdValue
    }

    fun setTimestampValue(timestampValue: Long) {
        registerDate = timestampValue
    }

    fun getTimestampValue(): Long {
        return registerDate
    }

    fun setTitleValue(titleValue: String) {
        bankName = titleValue
    }

    fun getTitleValue(): String {
        return bankName
    }

    // The same values as properties, as the Kotlin callers use them; JVM names kept apart from the
    // functions.
    var realmIdValue: Long @JvmName("realmIdValueProp") get() = id; @JvmName("realmIdValueProp") set(value) { id = value }
    var timestampValue: Long @JvmName("timestampValueProp") get() = registerDate; @JvmName("timestampValueProp") set(value) { registerDate = value }
    var titleValue: String @JvmName("titleValueProp") get() = bankName; @JvmName("titleValueProp") set(value) { bankName = value }
    var attemptsValue: Int @JvmName("attemptsValueProp") get() = bankKey; @JvmName("attemptsValueProp") set(value) { bankKey = value }

    /**
     * True when ts is more than thirty days past. For example, ts = now − 2,600,000,000 ms gives
     * ts + 2,592,000,000 < now, so it is expired; exactly thirty days old is not yet expired.
     */
    fun isExpired(ts: Long): Boolean {
        // thirty days in milliseconds
        val totalTime = 2592000000L
        return ts + totalTime < System.currentTimeMillis()
    }

    fun setAttemptsValue(attemptsValue: Int) {
        bankKey = attemptsValue
    }

    fun getAttemptsValue(): Int {
        return bankKey
    }


}
