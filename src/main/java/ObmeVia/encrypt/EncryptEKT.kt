/*
 * Realm model that stores an access id with a private and a public key string; each new instance
 * gets a random UUID as idEncript.
 */
package ObmeVia.encrypt

import io.realm.RealmObject

import java.util.UUID

open class EncryptEKT : RealmObject()
{
    override fun toString(): String
    {
        return "EncryptEKT(idEncript=$idEncript, idAcceso='$idAccess', privateKey='$privateKey', publicKey='$publicKey')"
    }

    private var idEncript: String = UUID.randomUUID().toString()
    private var idAccess = ""
    private var privateKey = ""
    private var publicKey = ""
}
