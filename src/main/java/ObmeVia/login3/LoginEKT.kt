package ObmeVia.login3

import ObmeVia.contact.ContactInformation2
import io.realm.RealmObject
import java.util.UUID

/**
 * Realm object whose idRealmDb is a random UUID assigned at construction. No setter changes
 * idRealmDb or note afterwards.
 */
open class LoginEKT() : RealmObject() {

    var idRealmDb: String
        private set
    var idCliente: String? = null
    var accessToken: String? = null
    var cdp: Long = 0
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


    fun isActive(): Boolean {
        return active
    }

    fun getContacto(): ContactInformation2? {
        return contacto
    }

    fun setActive(value: Boolean) {
        active = value
    }

    fun setContacto(value: ContactInformation2?) {
        contacto = value
    }

    /** The client's payment capacity in the store ([cdp]). */
    fun paymentCapacity(): Long = cdp

    val capacityPayment: Long get() = cdp

    // The store's login code reads the client id, contact and active flag under these names.

    /** The client's store id ([idCliente]). */
    var ektId: String?
        get() = idCliente
        set(value) {
            idCliente = value
        }

    var clientId: String?
        get() = idCliente
        set(value) {
            idCliente = value
        }

    /** Whether the session is active ([isActive]). */
    var cdpMinima: Boolean
        get() = isActive()
        set(value) = setActive(value)

    /** The contact data ([getContacto]). */
    var contact: ContactInformation2?
        get() = getContacto()
        set(value) = setContacto(value)

    var contactInformation: ContactInformation2?
        get() = getContacto()
        set(value) = setContacto(value)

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
