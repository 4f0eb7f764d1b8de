/*
 * Read-only user and key pair that Gson fills from the JSON fields user and llave, both empty by
 * default.
 */
package mx.com.dradatro.bancadigital.boveda.data.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class EktCredentials(
    @SerializedName("user") @Expose private val user: String = "",
    @SerializedName("llave") @Expose private val key: String = ""
) {
    fun getUser() = user
    fun getKey() = key
}
