/*
 * Realm-persisted session record keyed by id; every other field defaults to false, 0 or null, so a
 * new object is valid before any field is set, as Realm's no-argument construction needs.
 */
package ObmeVia.model4

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

open class UserSession : RealmObject() {
    // The record's key: AxisAccountDataSource looks the axis account up by "id" (0).
    @PrimaryKey
    var id: Long = 0
    var active: Boolean = false
    var confirmed: Boolean = false
    var nickname: String? = null
    var email: String? = null
    var token: String? = null

    var name: String? = null
    var lastName: String? = null
    var address: String? = null
    var city: String? = null
    var zipCode: String? = null
    var state: String? = null

    var amount: Double? = null
    var reference: String? = null
    var locked: Boolean = false
    var status: String? = null

    var message: String? = null
    var code: String? = null

    var title: String? = null
    var description: String? = null
    var timestamp: Long = 0
    var count: Int = 0

    /**
     * Serializes the object to JSON with a fresh Gson configured like the shared one in
     * DialogUtils, so HTML characters are not escaped.
     */
    override fun toString(): String {
        val gson: Gson = GsonBuilder().disableHtmlEscaping().create()
        return gson.toJson(this)
    }
}
