package mx.com.dradatro.bancadigital.boveda.data.models

import ObmeVia.json.SerializationFlags
import ObmeVia.json.SerializedName

/**
 * Read-only credentials mapped from the "user" and "llave" JSON keys; both default to empty.
 */
class EktCredentials(
    @SerializedName("user") @SerializationFlags private val user: String = "",
    @SerializedName("llave") @SerializationFlags private val key: String = ""
) {
    fun getUser() = user
    fun getKey() = key
}
