package ObmeVia.storage

import io.realm.RealmObject

/**
 * Realm-persisted key/value entry; open so Realm can subclass it.
 */
open class SessionRecord: RealmObject() {

    var key: String
    var value: String
    var version: String
    var status: Int = 0
    var enabled: Boolean = false
    var processed: Boolean = false
    var displayed: Boolean = false
    var createdAt: Long = 0
    // The record's key, stored under the name "_id" that the CoDi queries and deletes give it.
    private var _id: Long = 0
    var updatedAt: Long get() = _id; set(value) { _id = value }

    /**
     * New records start with key "@", version "1" and status -1.
     */
    init {
        key = "@"
        value = ""
        version = "1"
        status = -1
    }

    // The same fields under the names some callers use.
    var key2: String get() = key; set(value) { key = value }
    var value2: String get() = value; set(value) { this.value = value }
    var version2: String get() = version; set(value) { version = value }
    var status2: Int get() = status; set(value) { status = value }
    var enabled2: Boolean get() = enabled; set(value) { enabled = value }
    // The CoDi notices' two flags: completed is the processed flag, isPending2 the other one
    // (the notice flag, stored in displayed).
    var completed: Boolean get() = processed; set(value) { processed = value }
    var isPending2: Boolean get() = displayed; set(value) { displayed = value }

    // A stored CoDi notification as the postponed screen reads it: its status, the encrypted
    // message (the key) and its record number.
    fun status(): Int = status
    fun encryptedData(): String = key
    fun reference(): Long = updatedAt

    // The same notification as the messages inbox reads it: its type (status), whether it is a
    // charge request (the notice flag), when it was stored, its text and its record id.
    fun getNotificationType(): Int = status
    fun isRequest(): Boolean = isPending2
    fun getTimestamp(): Long = createdAt
    @JvmName("readStatus") fun getStatus(): Int = status
    // The codimvvm detail's names: the push message a record stores (its key, as the codiclean
    // detail matches it) and the record's number the notice is paid under.
    val messageId: String get() = key
    val payment: Long get() = updatedAt
    fun getMessage(): String = value
    val id: Long get() = updatedAt

    // True when more than seven days (604800000 ms) have passed since the given timestamp.
    fun isExpired(timestamp: Long): Boolean = timestamp + 604800000L < System.currentTimeMillis()

}
