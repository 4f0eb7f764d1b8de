/*
 * Realm-stored contact record with an optional email and cell phone; each new instance gets its
 * own random UUID string.
 */
package ObmeVia.contact

import io.realm.RealmObject

import java.util.UUID

open class ContactInformation2 : RealmObject() {

    private var uuid: String = UUID.randomUUID().toString()
    var email: String? = null
    var cellPhone: String? = null

    override fun toString(): String {
        return "EKTContactInformationDB(correo=$email, numeroCelular=$cellPhone)"
    }

}
