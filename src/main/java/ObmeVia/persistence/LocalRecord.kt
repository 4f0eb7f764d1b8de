/*
 * Realm record whose identifier is a random UUID assigned once at construction.
 */
package ObmeVia.persistence

import io.realm.RealmObject
import java.util.UUID

open class LocalRecord : RealmObject() {

    var uuid: String? = null
        /**
         * Only the init block below sets this value.
         */
        private set

    var label: String? = null

    var timestamp: Long = 0

    init {
        uuid = UUID.randomUUID().toString()
    }
}
