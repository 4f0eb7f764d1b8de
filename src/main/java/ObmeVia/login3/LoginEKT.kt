package ObmeVia.login3

import ObmeVia.contact.ContactInformation2
import io.realm.RealmObject
import java.util.UUID

/**
 * Realm object whose idRealmDb is a random UUID assigned at construction. No setter changes
 * idRealmDb or note afterwards.
 */
open class LoginEKT() : RealmObject() {

    private var idRealmDb: String
    private var idCliente: String? = null
    private var accessToken: String? = null
    private var cdp: Long = 0
    private var contacto: ContactInformation2? = null

    private var note: String
    private var active: Boolean = false

    /**
     * Runs on every construction, so each new instance gets a fresh id and an empty note.
     */
    init {
        val ID = UUID.randomUUID().toString()
        idRealmDb = ID
        note = ""
    }


    fun getAccessToken(): String? {
        return accessToken
    }

    fun getCdp(): Long {
        return cdp
    }

    fun isActive(): Boolean {
        return active
    }

    fun getContacto(): ContactInformation2? {
        return contacto
    }

    fun getIdCliente(): String? {
        return idCliente
    }

    fun getIdRealmDb(): String {
        return idRealmDb
    }

    fun setAccessToken(value: String?) {
        accessToken = value
    }

    fun setCdp(value: Long) {
        cdp = value
    }

    fun setActive(value: Boolean) {
        active = value
    }

    fun setContacto(value: ContactInformation2?) {
        contacto = value
    }

    fun setIdCliente(value: String?) {
        idCliente = value
    }
    /**
     * note and active are left out of this text.
     */
    override fun toString(): String {
        return "LoginEKT(" +
                "idRealmDb='$idRealmDb', " +
                "idCliente=${idCliente}, " +
                "accessToken=${accessToken}, " +
                "cdp=${cdp}, " +
                "contacto=${contacto})"
    }



}
