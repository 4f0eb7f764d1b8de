package mx.com.dradatro.bancadigital.codi.data.database

import android.os.Parcel
import android.os.Parcelable
import io.realm.RealmObject

open class CoDiQrMessagesModel() : RealmObject(), Parcelable {

    private var encStr: String = ""

    private var id: Long = 0

    private var isQr: Boolean = false

    private var isChecked: Boolean = false

    // The row's key, under the name "_id" that the CoDi queries and deletes give it.
    private var _id: Long = 0

    /**
     * Fields are read in the same order writeToParcel writes them: id, _id, encStr, isQr,
     * isChecked. Changing one side without the other shifts every later value.
     */
    constructor(parcel: Parcel) : this() {
        id = parcel.readLong()
        _id = parcel.readLong()
        // The cast throws if the parcel holds a null string.
        encStr = parcel.readString() as String
        isQr = parcel.readByte() != 0.toByte()
        isChecked = parcel.readByte() != 0.toByte()
    }

    fun isExpired(ts: Long): Boolean {
        // seven days in milliseconds
        val totalTime = 604800000L
        // Expired once more than seven days (604800000 ms) have passed since ts; exactly seven
        // days is not yet expired.
        return ts + totalTime < System.currentTimeMillis()
    }

    fun setRealmIdValue(realmIdValue: Long) {
        id = realmIdValue
    }

    fun getRealmIdValue(): Long {
        return id
    }

    /** Same as [getRealmIdValue]: the message's record id. */
    open fun getId(): Long = id

    fun setTimestampValue(timestampValue: Long) {
        _id = timestampValue
    }

    fun getTimestampValue(): Long {
        return _id
    }

    /**
     * The read flag is stored in isQr, so it travels through the parcel as the fourth field.
     */
    fun setReadValue(readValue: Boolean) {
        isQr = readValue
    }

    fun isReadValue(): Boolean {
        return isQr
    }

    /**
     * The sent flag is stored in isChecked.
     */
    fun setSentValue(sentValue: Boolean) {
        isChecked = sentValue
    }

    fun setMessageText(messageText: String) {
        encStr = messageText
    }

    fun getMessageText() = encStr

    // The same values as properties, as the Kotlin callers use them; JVM names kept apart from the
    // functions above.
    var realmIdValue: Long @JvmName("realmIdValueProp") get() = id; @JvmName("realmIdValueProp") set(value) { id = value }
    var timestampValue: Long @JvmName("timestampValueProp") get() = _id; @JvmName("timestampValueProp") set(value) { _id = value }
    var isReadValue: Boolean @JvmName("readValueProp") get() = isQr; @JvmName("readValueProp") set(value) { isQr = value }
    var sentValue: Boolean @JvmName("sentValueProp") get() = isChecked; @JvmName("sentValueProp") set(value) { isChecked = value }
    var messageText: String @JvmName("messageTextProp") get() = encStr; @JvmName("messageTextProp") set(value) { encStr = value }
    // The names the codimvvm read-QR store uses: the encrypted QR text, when it was read, and
    // whether it was already processed (sent).
    var qrData: String get() = encStr; set(value) { encStr = value }
    var timestamp: Long get() = _id; set(value) { _id = value }
    var processed: Boolean get() = isChecked; set(value) { isChecked = value }
    // The codimvvm charge-messages use case's names: the message id its results carry as their
    // databaseId (the record's _id, as the codiclean mapper and saver match them), the
    // encrypted text it decrypts (token), and the same text written back after an update.
    val messageId: Long get() = _id
    val token: String get() = encStr
    var decryptedData: String get() = encStr; set(value) { encStr = value }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        parcel.writeLong(_id)
        parcel.writeString(encStr)
        // Booleans go out as one byte, 1 or 0, and are read back as any non-zero byte meaning
        // true.
        parcel.writeByte(if (isQr) 1 else 0)
        parcel.writeByte(if (isChecked) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CoDiQrMessagesModel> {
        override fun createFromParcel(parcel: Parcel): CoDiQrMessagesModel {
            return CoDiQrMessagesModel(parcel)
        }

        override fun newArray(size: Int): Array<CoDiQrMessagesModel?> {
            return arrayOfNulls(size)
        }
    }

}
