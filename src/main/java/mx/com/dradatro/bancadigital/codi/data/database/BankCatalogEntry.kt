package mx.com.dradatro.bancadigital.codi.data.database

import java.util.concurrent.TimeUnit

/**
 * One bank of the CoDi participants catalog as it is kept on the device: its place in the catalog
 * as received, the moment the catalog was stored, and the bank's code and name. Callers of the
 * charge-messages screens name these id/timestamp/code/name, those of the processing
 * notifications position/updatedAt/bankId/bankName; both pairs read and write the same fields.
 * A stored catalog is refreshed once it is older than [MAX_AGE_MILLIS].
 */
class BankCatalogEntry {

    var id: Long = 0L

    var timestamp: Long = 0L

    var code: String? = null

    var name: String? = null

    var position: Long
        get() = id
        set(value) {
            id = value
        }

    var updatedAt: Long
        get() = timestamp
        set(value) {
            timestamp = value
        }

    var bankId: String?
        get() = code
        set(value) {
            code = value
        }

    var bankName: String?
        get() = name
        set(value) {
            name = value
        }

    /** When the catalog holding this entry was stored. */
    val lastUpdate: Long
        get() = timestamp

    fun bankCode(): String? = code

    fun bankName(): String? = name

    fun currentStatus(): Long = timestamp

    /** True when a catalog stored at [storedAt] is old enough to be fetched again. */
    fun needsUpdate(storedAt: Long): Boolean =
        System.currentTimeMillis() - storedAt > MAX_AGE_MILLIS

    fun updateStatus(storedAt: Long): Boolean = needsUpdate(storedAt)

    companion object {
        val MAX_AGE_MILLIS: Long = TimeUnit.DAYS.toMillis(1)
    }
}
